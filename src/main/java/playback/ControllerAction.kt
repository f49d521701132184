package playback

import G3.DispatchingCallback
import androidx.media3.session.MediaController
import app.image.ClickBuilder
import player.AudioPlaybackFragment
import app.player.ui2.DefaultCoverSupplier
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import logging.Logger

/**
 * Two actions selected by kind: 0 toggles play/pause on the controller; any other kind
 * configures a click builder with a default cover supplier and a dispatching callback.
 */
class ControllerAction(target: Any, kind: Int) : Function1<Any?, Any?> {
    
    private val kind = kind
    private val target = target
    
    override fun invoke(p1: Any?): Any? {
        // The kind fixes the expected types of target and p1. A mismatch throws ClassCastException
        // at the cast.
        when (kind) {
            0 -> {
                val service = target as MediaControlService
                val controller = p1 as MediaController
                // The play state comes from the passed controller, but pause and play go to the
                // service's controller. If its future is not done, or was cancelled, only the log
                // line runs.
                if (controller.isPlaying) {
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
            else -> {
                val fragment = target as AudioPlaybackFragment
                val clickBuilder = p1 as ClickBuilder
                clickBuilder.enabled = true
                clickBuilder.supplier = DefaultCoverSupplier()
                clickBuilder.callback = DispatchingCallback(fragment, 2)
            }
        }
        // Both branches return Unit.
        return Unit
    }
}
