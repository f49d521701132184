package app.playlist.dialog

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import playlist.M3uPlaylist

/**
 * Gets the id of a playlist just made from an .m3u file: fills it with the file's songs found in
 * the library, then the playlists screen reads its list again.
 */
class QuickAdapter(
    private val fragment: AudioCollectionFragment2,
    private val playlist: M3uPlaylist
) : (Long) -> Unit {
    override fun invoke(playlistId: Long) {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            fragment.filterAudio(playlist, playlistId)
            RefreshCallback(fragment).invoke()
        }
    }
}
