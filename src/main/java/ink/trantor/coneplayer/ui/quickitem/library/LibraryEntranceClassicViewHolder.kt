/*
 * Shows a LibraryEntity as a classic-style row: its title, and its drawable tinted with its
 * colour. A tap and a long press both report binding.view's id, the tap as a payload change and
 * the long press as a child click.
 */
package ink.trantor.coneplayer.ui.quickitem.library

import android.content.res.ColorStateList
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.AudioEntranceClassicBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * One entrance of the library block in the classic (list) style; taps as in
 * LibraryEntranceViewHolder.
 */
class LibraryEntranceClassicViewHolder(
    private val binding: AudioEntranceClassicBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? LibraryEntity ?: return
        binding.title.text = data.title
        binding.icon.setImageResource(data.drawable)
        binding.icon.imageTintList = ColorStateList.valueOf(data.color)
        binding.view.setOnClickListener {
            quickItemClickListener.onItemPayloadChanged(item, binding.view.id, binding, null)
        }
        // Returning true consumes the long press, so no tap follows it.
        binding.view.setOnLongClickListener {
            quickItemClickListener.onItemChildClick(binding.view.id, binding, item)
            true
        }
    }
}
