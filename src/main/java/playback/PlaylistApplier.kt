/*
 * Loads a prepared list of MediaItems into a MediaController and sets its play-when-ready flag and
 * speed. With append set and a non-empty queue, the current item stays and the list is rebuilt
 * around it, without prepare or a start position. Otherwise the whole queue is replaced and
 * prepared at startPositionMs. Speed is set through the service's controllerFuture result, only
 * once that future is done and not cancelled.
 */
package playback

import androidx.media3.common.MediaItem
import androidx.media3.session.MediaController
import ink.trantor.coneplayer.mediacontroller.MediaControlService

/**
 * Applies playlist items onto MediaController.
 */
class PlaylistApplier(
    private val items: ArrayList<MediaItem>,
    private val startIndex: Int,
    private val append: Boolean,
    private val playWhenReady: Boolean,
    private val service: MediaControlService,
    private val speed: Float,
    private val startPositionMs: Long
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val controller = p1 as MediaController
        
        if (items.isNotEmpty()) {
            // A start index past the end falls back to the first item; for example, 5 with 3 items
            // becomes 0.
            val safeStartIndex = if (startIndex < items.size) startIndex else 0
            val shouldAppend = append
            val startPlaying = playWhenReady
            
            if (shouldAppend && controller.mediaItemCount > 0) {
                // Keep the current item and rebuild the rest of the queue around it
                val currentIndex = controller.currentMediaItemIndex
                val lastIndex = controller.mediaItemCount
                
                // The tail is removed before the head so that currentIndex stays valid. Afterwards
                // the current item is alone at index 0.
                if (lastIndex > currentIndex + 1) {
                    controller.removeMediaItems(currentIndex + 1, lastIndex)
                }
                if (currentIndex > 0) {
                    controller.removeMediaItems(0, currentIndex)
                }
                // Items after the start go in at index 1 first, then items before it at index 0.
                // For example, with items [A,B,C,D], start 2 and current Y, [Y] becomes [Y,D] and
                // then [A,B,Y,D]. Y takes C's slot, and C is not added.
                if (safeStartIndex + 1 < items.size) {
                    controller.addMediaItems(1, items.subList(safeStartIndex + 1, items.size))
                }
                if (safeStartIndex > 0) {
                    controller.addMediaItems(0, items.subList(0, safeStartIndex))
                }
                
                controller.playWhenReady = startPlaying
                if (service.controllerFuture?.isDone == true &&
                    service.controllerFuture?.isCancelled != true
                ) {
                    val ctrl = service.controllerFuture?.get()
                    ctrl?.let { controller ->
                        controller.playbackParameters = controller.playbackParameters.withSpeed(speed)
                    }
                }
                
                val handler = service.handler
                val msgId = service.progressMsg
                // Drops any pending message with this id before posting a fresh one, so at most
                // one is queued.
                handler.removeMessages(msgId)
                handler.sendEmptyMessage(msgId)
            } else {
                controller.setMediaItems(items, safeStartIndex, startPositionMs)
                controller.playWhenReady = startPlaying
                controller.prepare()
                
                if (service.controllerFuture?.isDone == true &&
                    service.controllerFuture?.isCancelled != true
                ) {
                    val ctrl = service.controllerFuture?.get()
                    ctrl?.let { controller ->
                        controller.playbackParameters = controller.playbackParameters.withSpeed(speed)
                    }
                }
            }
        }
        return Unit
    }
}
