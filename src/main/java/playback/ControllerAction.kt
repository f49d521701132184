/*
 * Toggles playback based on the passed controller's isPlaying state: a playing controller gets
 * paused, and otherwise playback starts. The pause or play command goes to the service's
 * controllerFuture result, not to the passed controller.
 */
package playback

import androidx.media3.session.MediaController
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import logging.Logger

/**
 * Toggles play/pause on the controller.
 */
class ControllerAction(target: Any, kind: Int) : Function1<Any?, Any?> {
    
    private val kind = kind
    private val target = target
    
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            else -> {
                val service = target as MediaControlService
                val controller = p1 as MediaController
                if (controller.isPlaying) {
                    // The future is read only when it is done and not cancelled, so get() does not
                    // block. If the check fails, no command is sent, but the log line below still
                    // runs.
                    if (service.controllerFuture?.isDone == true &&
                        service.controllerFuture?.isCancelled != true
                    ) {
                        service.controllerFuture?.get()?.let { ctrl ->
                            ctrl.pause()
                        }
                    }
                    Logger.debug("pause")
                } else {
                    if (service.controllerFuture?.isDone == true &&
                        service.controllerFuture?.isCancelled != true
                    ) {
                        service.controllerFuture?.get()?.play()
                    }
                    Logger.debug("play")
                }
            }
        }
        return Unit
    }
}
