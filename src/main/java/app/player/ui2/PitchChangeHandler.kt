package app.player.ui2

import java.util.concurrent.ExecutionException

/**
 * Handles pitch changes and applies the selected pitch to the media controller of MediaControlService.
 */
internal class PitchChangeHandler(
    private val fragment: AudioPlaybackFragment
) : (Float) -> Unit {
    override fun invoke(pitch: Float) {
        val binder = fragment.binder
        if (binder != null) {
            val service = binder.service
            val future = service.controllerFuture
            // The controller is only used once its connection has completed and was not cancelled
            if (future != null && future.isDone && !future.isCancelled) {
                // isDone was checked above, so get() returns without blocking.
                val controller = try {
                    future.get()
                } catch (e: ExecutionException) {
                    null
                }
                if (controller != null) {
                    // withPitch replaces only the pitch and keeps the other current playback
                    // parameters. With no binder or no ready controller the change is dropped, not
                    // queued.
                    controller.playbackParameters = controller.playbackParameters.withPitch(pitch)
                }
            }
        }
    }
}
