package app.player2

import flow.FlowCollector
import app.image.parseLeadingInt
import app.quickadapter.QuickItem
import app.viewmodel.UiEvent
import ink.trantor.android.media.audio.AudioMediaEntity
import kotlin.comparisons.compareValues

class AlbumAudioBottomSheet {
    class StateCollector<T>(private val sheet: AlbumAudioBottomSheet) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Only SyncMediaStoreFinish triggers work; every other emitted value is ignored.
            if (value is UiEvent.SyncMediaStoreFinish) {

                sheet.onSyncFinished()
            }
        }
    }

    class CollectLambda(private val sheet: AlbumAudioBottomSheet)  {

        suspend operator fun invoke() {
            sheet.state.value.actions.collect(AlbumAudioBottomSheet.StateCollector<Any?>(sheet))
        }
    }

    class RefreshLambda(private val sheet: AlbumAudioBottomSheet) {

        suspend operator fun invoke() {
            sheet.updateUi()
        }
    }

    class ResumeLambda(private val sheet: AlbumAudioBottomSheet) {

        suspend operator fun invoke() {
            sheet.updateUi()
        }
    }

    class PauseLambda(private val sheet: AlbumAudioBottomSheet) {

        suspend operator fun invoke() {
            sheet.updateUi()
        }
    }

    class QueueUpdateLambda(
        private val sheet: AlbumAudioBottomSheet,
        private val list: List<QuickItem>,
    ) {

        suspend operator fun invoke() {
            val queue = sheet.queue()

            // The new list is set before refreshQueue runs, so the refresh sees the replaced
            // queue.
            queue.setQueue(list, null)
            sheet.refreshQueue()
        }
    }

    class TitleComparator<T> : Comparator<AudioMediaEntity> {

        /**
         * Orders entities by the value parseLeadingInt returns for each title; if that value is
         * null, compareValues sorts the entity first.
         */
        override fun compare(first: AudioMediaEntity, second: AudioMediaEntity): Int {
            return compareValues(
                parseLeadingInt(first.title),
                parseLeadingInt(second.title)
            )
        }
    }

}
