/*
 * Lists one album's songs and keeps the list current. observePlaybackState adds a coroutine, tied
 * to the view lifecycle, that collects the activity-scoped ActionViewModel's actions and calls
 * loadSongs when a media-store sync finishes. Marking the playing song runs through updateUi,
 * which refreshQueue and the small lambda classes all call. TitleComparator orders songs by the
 * number at the start of each title.
 */
package app.player2

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.image.parseLeadingInt
import app.playlist2.AudioQueueAdapter
import app.quickadapter.QuickItem
import app.viewmodel.ActionViewModel
import app.viewmodel.UiEvent
import ink.trantor.android.media.audio.AudioMediaEntity
import kotlin.comparisons.compareValues
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ui.album.AlbumDetailFragment

/**
 * The songs sheet of one album (KEY_ALBUM, KEY_ALBUM_ARTIST): the album form of the folder sheet,
 * read again when a library sync finishes.
 */
class AlbumAudioBottomSheet : AlbumDetailFragment() {
    /**
     * Scoped to the host activity, so every fragment of that activity shares this ActionViewModel;
     * CollectLambda reads it through the Lazy's value.
     */
    val state = activityViewModels<ActionViewModel>()

    override fun observePlaybackState() {
        super.observePlaybackState()
        // Runs after super's observers and stops with the view; each call launches a new
        // collector.
        viewLifecycleOwner.lifecycleScope.launch { CollectLambda(this@AlbumAudioBottomSheet).invoke() }
    }

    fun onSyncFinished() = loadSongs()

    /** Marks the playing song in the list again. */
    fun updateUi() {
        // Does nothing while no media item is current.
        playbackViewModel.currentMediaItem.value?.let { queue().updateSelection(it) }
    }

    fun queue(): AudioQueueAdapter = adapter

    fun refreshQueue() = updateUi()

    companion object {
        fun newInstance(album: String, albumArtist: String?) = AlbumAudioBottomSheet().apply {
            arguments = Bundle().apply {
                putString("KEY_ALBUM", album)
                putString("KEY_ALBUM_ARTIST", albumArtist)
            }
        }
    }

    class StateCollector<T>(private val sheet: AlbumAudioBottomSheet) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Every other event is ignored.
            if (value is UiEvent.SyncMediaStoreFinish) {

                sheet.onSyncFinished()
            }
        }
    }

    class CollectLambda(private val sheet: AlbumAudioBottomSheet)  {

        suspend operator fun invoke() {
            // collect suspends until the actions flow ends or the coroutine is cancelled.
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

            // Passes null as the callback, then refreshQueue marks the playing song among the new
            // items.
            queue.onItemsReplacedWithCallback(list, null)
            sheet.refreshQueue()
        }
    }

    class TitleComparator<T> : Comparator<AudioMediaEntity> {

        override fun compare(first: AudioMediaEntity, second: AudioMediaEntity): Int {
            // Compares the values parseLeadingInt returns instead of the raw titles.
            return compareValues(
                first.title.parseLeadingInt(),
                second.title.parseLeadingInt()
            )
        }
    }

}
