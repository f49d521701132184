package app.playlist2

import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import kotlinx.coroutines.CoroutineScope

/**
 * The list adapter of the song lists: replacing the rows goes through onItemsReplaced, and
 * getCloneList gives a copy of the rows shown.
 */
open class QuickAdapter(scope: CoroutineScope, quickItemClickListener: ItemClickListener) :
    QuickItemAdapter(scope, quickItemClickListener) {

    open fun onItemsReplaced(list: List<QuickItem>) = submitList(list)

    open fun onItemsReplacedWithCallback(list: List<QuickItem>, finishHandle: Runnable?) = submitListWithCallback(list, finishHandle)

    fun getCloneList(): MutableList<QuickItem> = getCurrentItems().toMutableList()
}
