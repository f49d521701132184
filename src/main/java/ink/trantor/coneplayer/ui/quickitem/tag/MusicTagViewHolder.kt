/*
 * Shows a TagEntity's tag in a row whose root is the text view. It sets no click listeners, and
 * data of any other type leaves the row as an earlier bind left it.
 */
package ink.trantor.coneplayer.ui.quickitem.tag

import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.TextBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * One tag of a song (format, bit rate, ...) in the song menu.
 */
class MusicTagViewHolder(
    private val binding: TextBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? TagEntity ?: return
        binding.rootView.text = data.tag
    }
}
