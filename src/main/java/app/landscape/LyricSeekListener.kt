/*
 * Turns a seek made on the lyric view into a playback seek, and starts playback if the service
 * reports that it is not playing.
 */
package app.landscape

import androidx.media3.session.MediaController
import ink.trantor.android.base.ui.lyric.LyricView
import ink.trantor.coneplayer.mediacontroller.MediaControlService

internal class LyricSeekListener(private val fragment: LandscapePlaybackFragment) : LyricView.Callback {
    /**
     * Touch and fling events are ignored; only a finished seek has an effect.
     */
    override fun onTouchDown() {}
    override fun onTouchUp() {}
    override fun onFlingEnd() {}
    override fun onSeek(position: Long) {
        fragment.seekToPosition(position)
        // This is true only when a binder exists and its service is not playing, so with a null
        // binder only the seek happens.
        if (fragment.binder?.let { !MediaControlService.isPlaying2(it.service) } == true) {
            fragment.binder?.service?.let { mediaControlService ->
                if (mediaControlService.controllerFuture?.isDone == true &&
                    mediaControlService.controllerFuture?.isCancelled != true) {
                    mediaControlService.controllerFuture?.let { future ->
                        (future.get() as MediaController?)?.play()
                    }
                }
            }
        }
    }
}
