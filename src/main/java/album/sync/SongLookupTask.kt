package album.sync

import androidx.lifecycle.lifecycleScope
import app.image.launchInScope
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import kotlinx.coroutines.CoroutineScope

/**
 * Asynchronously queries the [app.audio.query2.AudioDao] for a file path associated
 * with the album key, then sets the header icon thumbnail.
 */
internal suspend fun CoroutineScope.lookupSongPath(album: Pair<String, String>, fragment: ArtistSongsFragment) {
    val audioDao = MyApplication.instance.audioDao2()
    val paths = audioDao.getPathsByAlbum(album.first, album.second)
    // Only the first path is used. If the album has no paths, the header icon stays as it is.
    paths.firstOrNull()?.let { path ->
        launchInScope(this@lookupSongPath) {
            // If the binding is gone by now, nothing is set.
            fragment.binding?.run {
                ArtworkUtils.setAlbumArt(headerIcon, path, fragment.lifecycleScope)
            }
        }
    }
}
