package app.playback.ui

import android.net.Uri
import app.cover.CoverBitmapLoader
import app.image.launchOnIo
import app.viewmodel.AlbumRepository
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import java.io.File

class LoadCoverBitmapLambda(private val owner: PlayerFragment, private val path: String) {
    suspend fun invoke() {
        // 加载封面图（分类型处理）
        var ent = (owner.secondaryViewModel.value as AlbumRepository).AlbumArtworkLoader().queryByPath(path)
        owner.apply {
            when (ent?.sourceType) {
                0 -> {
                    // Thumbnails are requested at size 1000 in every branch.
                    val bmp = ArtworkUtils.loadFileThumbnail(File(path), 1000, false)
                    launchOnIo {
                        setCoverBitmap(bmp)
                    }
                }

                2 -> {
                    val bmp = ArtworkUtils.loadThumbnail(
                        v0.a_2.a(
                            MyApplication.GlobalPrefs.getInstance(),
                            Uri.parse(path)
                        ), 1000
                    )
                    // Only this branch checks for a null bitmap before setting it.
                    if (bmp != null) {
                        launchOnIo {
                            setCoverBitmap(bmp)
                        }
                    }
                }

                1 -> {
                    val bmp = CoverBitmapLoader.load(MyApplication.GlobalPrefs.getInstance(), path)
                    launchOnIo {
                        setCoverBitmap(bmp)
                    }
                }
            }
        }
    }
}
