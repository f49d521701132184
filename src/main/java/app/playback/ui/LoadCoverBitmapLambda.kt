/*
 * A suspend lambda that looks up the artwork record for path, loads a thumbnail of size 1000 in
 * whatever coroutine invokes it, and posts the bitmap to the fragment's setCoverBitmap on the main
 * thread. The completion argument is ignored.
 */
package app.playback.ui

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.image.launchOnMain
import app.viewmodel.AlbumArtworkLoader
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import java.io.File
import kotlin.coroutines.Continuation

class LoadCoverBitmapLambda(
    private val owner: NormalAlbumFragment,
    private val path: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // 加载封面图（分类型处理）
        var ent = AlbumArtworkLoader().queryByPath(path)
        owner.apply {
            when (ent?.sourceType) {
                0 -> {
                    val bmp = ArtworkUtils.loadFileThumbnail(File(path), 1000, false)
                    launchOnMain {
                        setCoverBitmap(bmp)
                    }
                }

                2 -> {
                    // Here path is parsed as a URI string, and fromSingleUri must return a
                    // document or !! throws. A null thumbnail skips the update, whereas branch 0
                    // passes its result on unchecked.
                    val bmp = ArtworkUtils.loadThumbnail(
                        DocumentFile.fromSingleUri(
                            MyApplication.GlobalPrefs.getInstance(),
                            Uri.parse(path)
                        )!!, 1000
                    )
                    if (bmp != null) {
                        launchOnMain {
                            setCoverBitmap(bmp)
                        }
                    }
                }
                // A WebDAV song (1) shows the art of its tags, which ArtworkLoadObserver decodes.
            }
        }
    }
}
