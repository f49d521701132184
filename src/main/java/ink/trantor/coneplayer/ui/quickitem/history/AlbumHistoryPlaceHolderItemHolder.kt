/*
 * Placeholder row whose bind does nothing and does not call super.bind, so the ViewPairBinding
 * layout stays exactly as inflated.
 */
package ink.trantor.coneplayer.ui.quickitem.history

import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.ViewPairBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

class AlbumHistoryPlaceHolderItemHolder(
    listItemAlbumHistoryBinding: ViewPairBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) :
    QuickViewHolder(listItemAlbumHistoryBinding, scope, callback) {
    override fun bind(item: QuickItem) {
    }
}
