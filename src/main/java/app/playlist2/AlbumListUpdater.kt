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

    fun submitList(list: List<QuickItem>, callback: Runnable?) = submitListWithCallback(list, callback)

    fun update(list: List<QuickItem>, callback: Runnable?) = submitListWithCallback(list, callback)
}
