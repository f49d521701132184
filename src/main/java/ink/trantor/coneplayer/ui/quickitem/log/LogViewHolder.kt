/*
 * Puts a LogEntity's message into the row, whose root is itself the text view. It sets no click
 * listeners, and data of any other type leaves the row as it was.
 */
package ink.trantor.coneplayer.ui.quickitem.log

import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.TextBinding
import ink.trantor.quickui.quickadapter.QuickViewHolder
import kotlinx.coroutines.CoroutineScope

/**
 * One line of the in-app log.
 */
class LogViewHolder(
    private val binding: TextBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val data = item.data as? LogEntity ?: return
        binding.rootView.text = data.message
    }
}
