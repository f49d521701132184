package ink.trantor.coneplayer.ui.quickitem.empty

import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.ViewPairBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * A blank row as high as the entity says, e.g. the space that keeps the last row above the mini
 * player; its drawable, if any, fills the blank.
 */
class EmptyViewHolder(
    private val binding: ViewPairBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? EmptyEntity ?: return
        binding.root.layoutParams = binding.root.layoutParams.apply { height = data.height }
        if (data.beforeDrawable != 0) binding.second.setBackgroundResource(data.beforeDrawable)
        else binding.second.background = null
    }

    override fun needClipInDecoration() = false
}
