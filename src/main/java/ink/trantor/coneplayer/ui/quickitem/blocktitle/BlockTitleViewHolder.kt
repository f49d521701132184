package ink.trantor.coneplayer.ui.quickitem.blocktitle

import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.TextPairBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * The title above a block of rows, in the size and gravity the entity asks for.
 */
class BlockTitleViewHolder(
    private val binding: TextPairBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? BlockTitleEntity ?: return
        binding.root.text = data.title
        binding.root.textSize = data.titleSize
        binding.root.gravity = data.gravity
    }

    override fun needClipInDecoration() = false
}
