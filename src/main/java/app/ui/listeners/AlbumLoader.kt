package app.ui.listeners

import app.image.launchOnMain
import app.player2.AlbumAudioBottomSheet
import app.viewmodel.AlbumArtworkLoader

/**
 * The track menu's album action: finds the song at dataPath in the library and opens its album.
 */
class AlbumLoader(private val fragment: PlayerMenuFragment, private val dataPath: String) : () -> Unit {
    override fun invoke() {
        fragment.launchOnMain {
            val audio = AlbumArtworkLoader().load(dataPath) ?: return@launchOnMain
            AlbumAudioBottomSheet.newInstance(audio.album, audio.albumArtist)
                .show(fragment.parentFragmentManager, "AudioOfAlbumBottomSheet")
        }
    }
}
