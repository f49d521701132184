/*
 * Loads the directories, orders them by the saved sort settings and shows them in the fragment's
 * list. The walk and the sorting run in the calling coroutine. The view updates are launched
 * through BundleUtils.launchOnMain on the fragment's lifecycle scope.
 */
package app.ui.sort

import androidx.lifecycle.coroutineScope

import animation2.hide
import animation2.show

import app.image.BundleUtils
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType

class LoadDirListLambda(private val fragment: DirListFragment) {
    suspend operator fun invoke() {
        val saved = fragment.settings.value.dirListSort.value
        // 未保存排序设置时使用默认值
        val sortBy = saved?.first ?: "SORT_BY_DIR_NAME"
        val sortMode = saved?.second ?: "ASC"

        val topTop = app.viewmodel.RemoteFileWalker().walk()
        // Any other sort key falls back to NameOrderComparator, and any mode other than DESC keeps
        // ascending order.
        val rawList = when (sortBy) {
            "SORT_BY_DIR_NAME" -> topTop.sortedWith(NameSortComparator(fragment))
            "SORT_BY_DIR_MUSIC_COUNT" -> topTop.sortedBy { it.audioCount }
            else -> topTop.sortedWith(NameOrderComparator(fragment))
        }.let { if (sortMode == "DESC") it.reversed() else it }
        // 屏蔽的目录排在后面，置顶的目录排在最前
        val rawListFinal = rawList
            .sortedBy { it.isBlock }
            .sortedByDescending { it.isPined }

        BundleUtils.launchOnMain(fragment.lifecycle.coroutineScope) {
            // 空状态判断
            if (rawListFinal.isEmpty()) {
                fragment.binding?.empty?.show()
                fragment.binding?.loadingView?.binding?.animationView?.playAnimation()
                fragment.binding?.wrapper?.hide()
            } else {
                fragment.binding?.empty?.hide()
                fragment.binding?.loadingView?.binding?.animationView?.cancelAnimation()
                fragment.binding?.wrapper?.show()
            }

            // 更新统计数据
            val listData = rawListFinal.map {
                val itemType = ItemType.DIR_ITEM
                QuickItem(itemType.dataType, itemType.viewType, it)
            }
            fragment.binding?.toolbar?.setTitle(listData.size.toString())
            fragment.adapter.submitList(listData, null)
        }
    }
}
