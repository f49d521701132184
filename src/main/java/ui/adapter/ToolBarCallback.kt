/*
 * Handles GenreListFragment's toolbar events. Search text scrolls the list to a match, the sort
 * button opens a sort sheet seeded with the stored directory-list sort, and back hides the
 * keyboard.
 */
package ui.adapter

import android.os.Bundle
import app.image.hideKeyboardOfActivity
import app.sort.SortMenuFragment
import ink.trantor.android.base.ui.FileListToolBar

class ToolBarCallback(private val fragment: GenreListFragment) : FileListToolBar.Callback {
    override fun onSearchTextChanged(text: String) {
        // Jumps to the first genre that holds the text, again on every text change.
        val match = fragment.adapter.getCurrentItems().indexOfFirst { it.data.isHit(text) }
        // A miss leaves the list where it is.
        if (match >= 0) fragment.binding?.wrapper?.recyclerView?.scrollToPosition(match)
    }

    override fun onSortClicked() {
        // Without a stored sort pair nothing opens. Otherwise both parts of the pair and the
        // target "SORT_FOR_DIR" go to the sheet, and SortMenuCallback saves the new choice.
        val sort = fragment.genreViewModel.dirListSort.value ?: return
        SortMenuFragment(SortMenuCallback(fragment = fragment)).also {
            it.arguments = Bundle().apply {
                putString("KEY_SORT_BY", sort.first)
                putString("KEY_SORT_MODE", sort.second)
                putString("KEY_SORT_FOR", "SORT_FOR_DIR")
            }
            it.show(fragment.childFragmentManager, "SortMenuBottomSheet")
        }
    }

    override fun onBackClicked() {
        hideKeyboardOfActivity(fragment)
    }
}
