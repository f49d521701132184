/*
 * Responds to the collection toolbar. Back hides the keyboard, and search scrolls the list to the
 * first matching playlist. Sort opens a SortMenuFragment seeded from the sort pair stored in
 * importViewModel.
 */
package app.playlist.dialog

import android.os.Bundle
import app.image.hideKeyboardOfActivity
import app.sort.SortMenuFragment
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount
import ink.trantor.android.base.ui.FileListToolBar

class ToolbarActionListener(private val fragment: AudioCollectionFragment2) : FileListToolBar.Callback {
    override fun onBackClicked() {
        fragment.hideKeyboardOfActivity()
    }

    /** Scrolls to the first playlist whose name holds the text. */
    override fun onSearchTextChanged(text: String) {
        // Matching ignores case and skips items whose data is not a PlaylistWithSongCount. An
        // empty text matches the first playlist.
        val index = fragment.adapter.getCurrentItems().indexOfFirst { (it.data as? PlaylistWithSongCount)?.name?.contains(text, true) == true }
        if (index >= 0) fragment.binding?.recycler?.scrollToPosition(index)
    }

    override fun onSortClicked() {
        // If no sort pair has been stored yet, the sort menu does not open.
        val currentSort = fragment.importViewModel.sharedValue.value ?: return
        val (sortBy, sortMode) = currentSort

        val sortFrag = SortMenuFragment(SortChangeHandler(fragment))
        sortFrag.arguments = Bundle().apply {
            putString("KEY_SORT_BY", sortBy)
            putString("KEY_SORT_MODE", sortMode)
            putString("KEY_SORT_FOR", "SORT_FOR_PLAYLIST_COLLECTION")
        }
        sortFrag.show(fragment.childFragmentManager, "SortMenuBottomSheet")
    }
}
