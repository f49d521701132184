/*
 * Shows a MusicMenu entry as an icon and a label.
 */
package ink.trantor.coneplayer.ui.quickitem.musicmenu

import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.IconTextBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * One entry of a song menu; a tap reports onItemLongClick, which runs the entry's action.
 */
class MusicMenuViewHolder(
    private val binding: IconTextBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? MusicMenu ?: return
        binding.iconImage.setImageResource(data.icon)
        binding.labelText.text = data.title
        // A tap is reported as onItemLongClick with the adapter position, so the listener's
        // long-click path is the one that handles the entry. No long-press listener is set here.
        binding.rootView.setOnClickListener {
            quickItemClickListener.onItemLongClick(absoluteAdapterPosition, binding, item)
        }
    }
}
