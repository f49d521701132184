package app.startup2

import androidx.media3.session.MediaController
import app.click.ClickBlock
import app.image.ClickBuilder
import app.player.getDataPath
import app.player.ui2.AudioPlaybackFragment
import app.report.ActionDispatcher
import app.report.PeriodStatsLambda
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

                // Nothing is observed when enabled is false. Every true call registers a new
                // adapter wrapping ActionDispatcher kind 2.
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

            1 -> { // remove the given entities from the play queue
                val mediaEntities = captured as List<AudioMediaEntity>
                val controller = p1 as MediaController
                val current = MediaControlService.NONE

                // Each entity removes at most one queue item, the first whose data path equals
                // entity.data. A duplicate later in the queue stays unless the list repeats the
                // entity.
                for (mediaEntity in mediaEntities) {

                    // The count is re-read for each entity because the previous removal shortened
                    // the queue. The break is needed because indices after a removal shift down by
                    // one.
                    val mediaItemCount = controller.mediaItemCount

                    for (i in 0 until mediaItemCount) {

                        val mediaItem = controller.getMediaItemAt(i)
                        val mediaDataPath = mediaItem.getDataPath()

                        if (mediaDataPath == mediaEntity.data) {

                            controller.removeMediaItem(i)
                            break
                        }

                    }
                }
                Unit
            }

            else -> { // click handlers for the fragment
                // The short click gets ClickBlock kind 1. The long click gets PeriodStatsLambda
                // bound to this fragment with kind 4.
                val fragment = captured as AudioPlaybackFragment
                val builder = p1 as ClickBuilder
                val clickLambda = ClickBlock(1)
                builder.clickBlock = clickLambda
                val longClickLambda = PeriodStatsLambda(fragment, 4)
                builder.longClickBlock = longClickLambda
                Unit
            }
        }
    }
}
