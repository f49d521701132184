/*
 * Handles toolbar events for AlbumListFragment: back hides the keyboard, search text scrolls the
 * grid to the first album it matches, and sort opens SortMenuFragment. The sort menu starts from
 * the current field and mode, and AlbumSortHandler receives the result.
 */
package ui.album2

import android.os.Bundle
import app.image.hideKeyboardOfActivity
import app.sort.SortMenuFragment
import ink.trantor.android.base.ui.FileListToolBar

class ToolBarListener(
    private val fragment: AlbumListFragment
) : FileListToolBar.Callback {
    // 取消按钮被点击时
    override fun onBackClicked() {
        fragment.hideKeyboardOfActivity()
    }

    // 搜索文本被改变时
    override fun onSearchTextChanged(text: String) {
        // indexOfFirst returns -1 when no item matches, and the list then stays where it is.
        val match = fragment.adapter.getCurrentItems().indexOfFirst { it.data.isHit(text) }
        if (match >= 0) fragment.binding.recyclerView.recyclerView.scrollToPosition(match)
    }

    override fun onSortClicked() {
        // Without a stored sort pair no menu opens. The pair holds the sort field first and the
        // mode second.
        val pair = fragment.getAlbumViewModel().albumSort.value
        if (pair != null) {
            val first = pair.first
            val second = pair.second
            val listener = AlbumSortHandler(fragment)
            // This local fragment hides the property, so the show call uses this.fragment to reach
            // the album list's childFragmentManager.
            val fragment = SortMenuFragment(listener)
            val args = Bundle().apply {
                putString("KEY_SORT_BY", first)
                putString("KEY_SORT_MODE", second)
                // SORT_FOR_ALBUM tells the shared sort menu which list it is sorting.
                putString("KEY_SORT_FOR", "SORT_FOR_ALBUM")
            }
            fragment.arguments = args
            fragment.show(this.fragment.childFragmentManager, "SortMenuBottomSheet")
        }
    }
}
