/*
 * Applies a DividerEntity to the divider view: the thickness is converted from dp to whole pixels
 * with the item's resources, and the colour comes from mainColor.
 */
package ink.trantor.coneplayer.ui.quickitem.divider

import animation2.dpToPxInt
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.ListItemDividerBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * A divider line between rows, as thick (dp) and in the colour the entity gives.
 */
class DividerViewHolder(
    private val binding: ListItemDividerBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        // Data of any other type keeps the divider's previous thickness and colour.
        val data = item.data as? DividerEntity ?: return
        binding.divider.dividerThickness = data.thickness.dpToPxInt(itemView.resources)
        binding.divider.dividerColor = data.mainColor
    }

    override fun needClipInDecoration() = false
}
