/*
 * Saves the sort key and direction picked in the sort panel into the fragment's settings store.
 */
package app.ui.sort

import app.sort.SortPanel

class DirSortListener(private val fragment: DirListFragment) : SortPanel.SortChangeListener {
    override fun onSortChanged(sortBy: String, sortMode: String) {
        // 保存目录列表排序设置
        fragment.settings.value.updateSettings(SaveDirSortLambda(sortBy, sortMode))
    }
}
