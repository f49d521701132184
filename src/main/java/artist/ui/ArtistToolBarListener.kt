/*
 * Handles the artist list's toolbar. Search scrolls to the first matching artist, sort opens a
 * sort sheet seeded with the current setting, and back hides the keyboard.
 */
package artist.ui

import android.os.Bundle
import app.image.hideKeyboardOfActivity
import app.sort.SortMenuFragment
import app.sort.SortPanel
import ink.trantor.android.base.ui.FileListToolBar

internal class ArtistToolBarListener(private val fragment: ArtistFragment) : FileListToolBar.Callback {

    /**
     * With items [A, B, C] where only B matches the text, index 1 is scrolled to. No match gives
     * -1, and the list does not move.
     */
    override fun onSearchTextChanged(text: String)
        = fragment.adapter.getCurrentItems().indexOfFirst { it.data.isHit(text) }
            .let { if (it >= 0) fragment.binding.rvArtistList.recyclerView.scrollToPosition(it) }

    /**
     * The sheet opens only when a sort setting already exists. The chosen pair is saved as
     * artistSort through updateSettings.
     */
    override fun onSortClicked() {

        // 点击 sortItems 进入排序 BottomSheet
        val sort = fragment.sortViewModel.value.storagePath.value as Pair<String, String>?
        if (sort != null) {
            val sortChoose = sort.first
            val sortChooseMode = sort.second
            val callback = SortPanel.SortChangeListener { sortBy, sortMode ->
                fragment.sortViewModel.value.updateSettings { artistSort = Pair(sortBy, sortMode) }
            }
            val sortDialog = SortMenuFragment(callback)
            val args = Bundle()
            args.putString("KEY_SORT_BY", sortChoose)
            args.putString("KEY_SORT_MODE", sortChooseMode)
            args.putString("KEY_SORT_FOR", "SORT_FOR_ARTIST")
            sortDialog.arguments = args
            sortDialog.show(fragment.childFragmentManager, "SortMenuBottomSheet")
        }
    }

    override fun onBackClicked()
        = fragment.hideKeyboardOfActivity()
}
