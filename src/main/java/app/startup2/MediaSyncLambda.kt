/*
 * Dispatches on kind. Kind 0 takes a Boolean; on true it observes the audio view model's
 * versionInfo with MainActivity as lifecycle owner, using an ActionDispatcher of kind 2 wrapped in
 * ObserverAdapter. Any other kind takes a MediaController and removes the queued items whose data
 * path equals the data of a captured AudioMediaEntity. Both branches return Unit.
 */
package app.startup2

import androidx.media3.session.MediaController
import app.player.getDataPath
import app.report.ActionDispatcher
import app.viewmodel.VersionInfoViewModel
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.ObserverAdapter
import ink.trantor.coneplayer.mediacontroller.MediaControlService

class MediaSyncLambda(
    private val captured: Any,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {

        return when (kind) {
            0 -> { // observe the view model once enabled
                val activity = captured as MainActivity
                val enabled = p1 as Boolean
                val shouldHighlight = MainActivity.splashDone

                // Each true call registers one more observer; false neither registers nor removes
                // one.
                if (enabled) {
                    val viewModel = activity.audioViewModel
                    val owner = activity as MainActivity
                    val streamLambda = viewModel.versionInfo
                    val audioHighlightLambda = ActionDispatcher(owner, 2)
                    val adapter = ObserverAdapter(audioHighlightLambda)

                    streamLambda.observe(owner, adapter)
                }

                Unit
            }

            else -> { // remove the given entities from the play queue
                // This is an unchecked cast, so only the List type itself is checked here, not its
                // element type.
                val mediaEntities = captured as List<AudioMediaEntity>
                val controller = p1 as MediaController
                val current = MediaControlService.NONE

                // For each entity, the queue is scanned from the front and only the first matching
                // item is removed. Example: queue [a, b, a] with entities [a] becomes [b, a].
                for (mediaEntity in mediaEntities) {

                    // The count is read fresh for each entity because earlier removals shrink the
                    // queue.
                    val mediaItemCount = controller.mediaItemCount

                    for (i in 0 until mediaItemCount) {

                        val mediaItem = controller.getMediaItemAt(i)
                        val mediaDataPath = mediaItem.getDataPath()

                        if (mediaDataPath == mediaEntity.data) {

                            controller.removeMediaItem(i)
                            // Stopping here is required: after a removal, i and the cached count
                            // no longer match the queue.
                            break
                        }

                    }
                }
                Unit
            }
        }
    }
}
