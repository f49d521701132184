package ui.adapter

import android.os.Bundle
import app.image.hideKeyboardOfActivity
import app.sort.SortMenuFragment
import ink.trantor.android.base.ui.FileListToolBar

class ToolBarCallback(private val fragment: GenreListFragment) : FileListToolBar.Callback {
    override fun onSearchTextChanged(text: String) {
        // Filters again on every text change.
        fragment.adapter.filter(text)
    }

    override fun onSortClicked() {
        // With no stored sort value, the menu is not opened.
        val sort = fragment.genreViewModel.dirListSort.value ?: return
        SortMenuFragment(SortMenuCallback(fragment = fragment)).also {
            it.arguments = Bundle().apply {
                putString("KEY_SORT_BY", sort.first)
                putString("KEY_SORT_MODE", sort.second)
                // This marks the menu as editing dirListSort, the same pair read above and written
                // by SortMenuCallback.
                putString("KEY_SORT_FOR", "SORT_FOR_DIR")
            }
            it.show(fragment.childFragmentManager, "SortMenuBottomSheet")
        }
    }

    override fun onBackClicked() {
        hideKeyboardOfActivity(fragment)
    }
}
