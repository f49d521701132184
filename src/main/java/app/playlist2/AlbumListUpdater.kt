package app.playlist2

import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import kotlinx.coroutines.CoroutineScope

/**
 * The list adapter of the album, artist, folder, genre and playlist screens: the rows are replaced
 * with submitList(list, callback) (update is the same), the callback running once they are shown.
 */
open class AlbumListUpdater(scope: CoroutineScope, quickItemClickListener: ItemClickListener) :
    QuickItemAdapter(scope, quickItemClickListener) {

    /** The last list handed in, which a search filters. */
    private var fullList: List<QuickItem> = emptyList()

    override fun submitListWithCallback(list: List<QuickItem>, callback: Runnable?) {
        fullList = list
        super.submitListWithCallback(list, callback)
    }

    /** Shows only the rows whose data matches [keyword]; a blank one shows them all again. */
    fun search(keyword: String) =
        super.submitListWithCallback(if (keyword.isBlank()) fullList else fullList.filter { it.data.isHit(keyword) }, null)

    fun submitList(list: List<QuickItem>, callback: Runnable?) = submitListWithCallback(list, callback)

    fun update(list: List<QuickItem>, callback: Runnable?) = submitListWithCallback(list, callback)
}
