package ink.trantor.coneplayer.ui.quickitem.search

import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.SearchBarPairBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * The search bar on top of the home page; a tap reports onItemLongClick, which opens the search.
 */
class SearchBarViewHolder(
    private val binding: SearchBarPairBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        binding.root.setOnClickListener {
            quickItemClickListener.onItemLongClick(absoluteAdapterPosition, binding, item)
        }
    }

    override fun needClipInDecoration() = false
}
