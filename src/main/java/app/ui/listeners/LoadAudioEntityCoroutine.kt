package app.ui.listeners

import androidx.media3.common.MediaItem
import animation2.hide
import app.audio2.AudioQualityIcons
import app.image.launchOnMain
import app.player.getDataPath
import app.viewmodel.AlbumArtworkLoader

/**
 * Shows the quality badge of the track menu's song: looks the song up in the library and sets
 * its badge, or hides the badge for a song the library does not know.
 */
class LoadAudioEntityCoroutine(private val fragment: PlayerMenuFragment, private val mediaItem: MediaItem) : suspend () -> Unit {
    override suspend fun invoke() {
        val entity = AlbumArtworkLoader().load(mediaItem.getDataPath())
        fragment.launchOnMain {
            if (entity != null) {
                AudioQualityIcons.setEntityQualityIcon(entity, fragment.binding.qualityIcon)
            } else {
                fragment.binding.qualityIcon.hide()
            }
        }
    }
}
