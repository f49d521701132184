/*
 * Shows a SearchCategory's name as a heading in a row whose root is the text view. It sets no
 * click listeners, and data of any other type leaves the row unchanged.
 */
package ink.trantor.coneplayer.ui.quickitem.search

import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.TextPairBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * The heading above one kind of search result.
 */
class SearchCategoryViewHolder(
    private val binding: TextPairBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? SearchCategory ?: return
        binding.root.text = data.name
    }
}
