/*
 * Reads the controller's position and duration, smooths the position against the value last stored
 * in service.crossfadeEnabled, and writes the result back for the next call.
 */
package playback

import androidx.media3.session.MediaController
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import kotlin.math.max

class PlaybackPositionSyncer(private val service: MediaControlService) : Function1<MediaController, Pair<Long, Long>> {
    override fun invoke(controller: MediaController): Pair<Long, Long> {
        var currentPosition = controller.currentPosition
        val duration = controller.duration
        
        // Within 5 s of the last reported position, never let it move backwards
        val timeDiff = currentPosition - service.crossfadeEnabled
        // For example, with 10000 stored, a reported 9800 is held at 10000, while a reported 2000
        // falls outside the window and is accepted.
        if (Math.abs(timeDiff) <= 5000) {
            currentPosition = max(currentPosition, service.crossfadeEnabled)
        }
        
        service.crossfadeEnabled = currentPosition
        
        return Pair(currentPosition, duration)
    }
}
