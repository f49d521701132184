/*
 * Handles the file list toolbar's callbacks by acting on the fragment's list, adapter, view models
 * and child fragment manager. Sorting opens a bottom sheet whose choice flows back through
 * SortSelectCallback into the saved settings. The selection callbacks keep fragment.selectionMode,
 * the adapter's selection and the toolbar's selection info in step.
 */
package app.playlist2

import android.os.Bundle
import android.widget.Toast
import app.image.hideKeyboardOfActivity
import app.player.ui2.PlayerAction
import app.playlist.dialog.AudioCollectionFragment
import app.sort.SortMenuFragment
import ink.trantor.android.base.ui.FileListToolBar
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R

class ToolBarActions(private val fragment: FileListFragment): FileListToolBar.Callback {
        override fun onSearchOpened() {
            fragment.binding8.musicListView.recyclerView.smoothScrollToPosition(0)
        }

        override fun onBackClicked() {
           fragment.hideKeyboardOfActivity()
        }

        override fun onSelectModeOpened() {
            // The first selected row is placed a third of the list's height below its top, for
            // example 300 px down in a list 900 px tall.
            val firstSelected = fragment.adapter.selectedIndex()

            val layoutManager = fragment.layoutManager
            val screenHeight = fragment.binding8.musicListView.height
            layoutManager.scrollToPositionWithOffset(firstSelected, screenHeight / 3)
        }

        override fun onSearchTextChanged(text: String) {
            // A negative index from the search callback leaves the scroll position where it is.
            fragment.adapter.searchAudio(text) { if (it >= 0) fragment.layoutManager.scrollToPositionWithOffset(it, 0) }
            // The list scrolls to the first matching song; the selection title is refreshed, but
            // only while in selection mode.
            if (fragment.selectionMode) fragment.updateSelectionTitle()
        }

        override fun onSortClicked() {
        // With no sort setting loaded, the sheet does not open; otherwise the current key and
        // direction are passed in so the sheet starts on them.
        val (sortBy, sortMode) = fragment.libraryViewModel.musicListSort.value ?: return

        val listener = SortSelectCallback(fragment)
        val bottomSheet = SortMenuFragment(listener)
        val args = Bundle().apply {
            putString("KEY_SORT_BY", sortBy)
            putString("KEY_SORT_MODE", sortMode)
            putString("KEY_SORT_FOR", "SORT_FOR_MUSIC")
        }
        bottomSheet.arguments = args
        bottomSheet.show(
            fragment.childFragmentManager,
            "SortMenuBottomSheet"
        )
    }

        override fun onRandomPlayClicked() {
            // Enters selection mode once the select bar is in: every row shows its check box.
            fragment.selectionMode = true
            fragment.adapter.selectAll()
            fragment.updateSelectionTitle()
        }

        override fun onAddToPlaylistClicked() {
            // Random play: a temporary playlist of the list's songs from a random one, and the
            // playback page.
            val (items, position) = fragment.adapter.pickRandomEntity()
            // The picked items and start position become a queue under the temporary playlist
            // name, and the playback page is requested only after queueing.
            fragment.playbackViewModel.playQueue(
                items,
                position,
                true,
                0L,
                listName = MyApplication.AppComponents.context.getString(R.string.playlist_temporal)
            )
            fragment.playbackViewModel.dispatchAction(PlayerAction.ShowPlaybackPage)

        }

    override fun onSelectExitClicked() {
            fragment.selectionMode = false
            fragment.adapter.clearSelection()
            // Passing null clears the toolbar's selection info once the adapter has dropped its
            // selection.
            fragment.binding8.toolbar.setSelectInfo(null)
        }

    override fun onLocationClicked() {
        val items = fragment.adapter.getCurrentItems()

        // When nothing is selected, a short toast asks for a selection and no dialog opens.
        val hasSelected = items.any { it.isSelected == true }
        if (!hasSelected) {
            Toast.makeText(fragment.context, MyApplication.AppComponents.context.getString(R.string.select_items), Toast.LENGTH_SHORT).show()
            return
        }

        val selectedItems = fragment.adapter.getCurrentItems()
            .filter { it.isSelected == true }

        // Each selected item's data must be an AudioMediaEntity, or the cast throws; its data
        // string is the path handed to the dialog.
        val paths = selectedItems.map { item ->
            (item.data as AudioMediaEntity).data
        }

        val bundle = Bundle().apply { putStringArray("audio_string_array", paths.toTypedArray()) }
        val dialog = AudioCollectionFragment().apply { arguments = bundle }
        val holder = DialogHolder(fragment, dialog)
        dialog.dialogHolder = holder

        dialog.show(fragment.childFragmentManager, "PlaybackListCollectionSelectBottomSheet")
    }


}
