package app.ui.listeners

import androidx.lifecycle.lifecycleScope
import app.player2.AlbumAudioBottomSheet
import app.viewmodel.AlbumArtworkLoader
import kotlinx.coroutines.launch

/**
 * The track menu's album action: finds the song at dataPath in the library and opens its album.
 * The menu closes right away, so the sheet goes on the activity.
 */
class AlbumLoader(fragment: PlayerMenuFragment, private val dataPath: String) : () -> Unit {
    private val activity = fragment.requireActivity()

    override fun invoke() {
        activity.lifecycleScope.launch {
            val audio = AlbumArtworkLoader().load(dataPath) ?: return@launch
            AlbumAudioBottomSheet.newInstance(audio.album, audio.albumArtist)
                .show(activity.supportFragmentManager, "AudioOfAlbumBottomSheet")
        }
    }
}
