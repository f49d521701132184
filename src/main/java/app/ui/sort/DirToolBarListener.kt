/*
 * Handles toolbar callbacks for the directory list: hiding the keyboard on back, jumping to search
 * matches and opening the sort menu.
 */
package app.ui.sort

import android.os.Bundle

import app.image.hideKeyboardOfActivity
import app.sort.SortMenuFragment

import ink.trantor.android.base.ui.FileListToolBar

class DirToolBarListener(private val fragment: DirListFragment) :
    FileListToolBar.Callback {
    override fun onBackClicked() {
        fragment.hideKeyboardOfActivity()
    }

    override fun onSearchTextChanged(text: String) {
        // indexOfFirst gives -1 when no item matches, so the list scrolls only when there is a
        // hit, and then to the first one.
        val match = fragment.adapter.getCurrentItems().indexOfFirst { it.data.isHit(text) }
        if (match >= 0) fragment.binding?.wrapper?.recyclerView?.scrollToPosition(match)
    }

    override fun onSortClicked() {
        // 子目录列表页面排序顺序管理菜单按钮点击事件
        val saved = fragment.settings.value.dirListSort.value
        // The menu opens only once a sort pair has been saved; the user's choice comes back
        // through DirSortListener.
        if (saved != null) {
            val (sortBy, sortMode) = saved
            SortMenuFragment(DirSortListener(fragment)).also { menuFragment ->
                menuFragment.arguments = Bundle().apply {
                    putString("KEY_SORT_BY", sortBy)
                    putString("KEY_SORT_MODE", sortMode)
                    putString("KEY_SORT_FOR", "SORT_FOR_DIR")
                }
                menuFragment.show(fragment.childFragmentManager, "SortMenuBottomSheet")
            }
        }
    }

}
