/*
 * Runs after the controller connection completes and does nothing if connectFuture was cancelled.
 * Otherwise it binds MediaPlayerService using the service's serviceConnection, attaches a
 * PlayerEventForwarder to the controller from controllerFuture, and walks the callbacks list. If
 * any reference still holds a callback, every live callback gets onControllerReady and the method
 * returns. If the list is empty or all references are cleared, service.lyricsVisible is set
 * instead.
 */
package playback

import android.content.Intent
import androidx.media3.session.MediaController
import com.google.common.util.concurrent.ListenableFuture
import ink.trantor.android.mediaplayer.MediaPlayerService
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import ink.trantor.coneplayer.mediacontroller.PlayerEventForwarder
import logging.Logger

/**
 * Runs once the controller connection is ready: binds the player service, attaches the
 * event forwarder and notifies registered callbacks, or marks the notification as pending.
 */
class PreparedCallbackTask(
    private val connectFuture: ListenableFuture<MediaController>,
    private val service: MediaControlService
) : Runnable {
    override fun run() {
        val mediaService = service
        val callbacks = mediaService.callbacks
        
        if (!connectFuture.isCancelled()) {
            Logger.debug("MediaController prepared")
            mediaService.bindService(
                Intent(mediaService, MediaPlayerService::class.java),
                mediaService.serviceConnection,
                1
            )
            
            // The controller comes from controllerFuture, not connectFuture, and is read only when
            // that future is done and not cancelled.
            if (mediaService.controllerFuture?.isDone() == true &&
                (mediaService.controllerFuture?.isCancelled() != true)
            ) {
                val controller = mediaService.controllerFuture?.get()
                controller?.addListener(PlayerEventForwarder(mediaService))
            }
            
            if (!callbacks.isEmpty()) {
                if (!callbacks.isEmpty()) {
                    for (ref in callbacks) {
                        // Cleared references are skipped both here and when notifying.
                        if (ref.get() != null) {
                            for (callbackRef in callbacks) {
                                val callback = callbackRef.get()
                                if (callback != null) {
                                    callback.onControllerReady()
                                }
                            }
                            return
                        }
                    }
                }
            }
            
            // No live callback yet; remember to notify once one registers
            mediaService.lyricsVisible = true
            Logger.debug("callback is null, playControllerOnPrepared need to be invoke later")
        }
    }
}
