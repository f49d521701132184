/*
 * Binds a TextEntity into an ItemTextBinding row: padding on the container, then the string as
 * rendered Markdown or plain text, then color, selectability and size on the same TextView. A tap
 * on the text goes to the shared click listener with the adapter position, binding and item.
 */
package ink.trantor.coneplayer.ui.quickitem.text

import io.noties.markwon.Markwon

import ink.trantor.coneplayer.MyApplication
import ink.trantor.quickui.quickadapter.QuickViewHolder

import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem


import app.ui.binding.ItemTextBinding
import kotlinx.coroutines.CoroutineScope

class TextItemHolder(private val binding: ItemTextBinding, scope: CoroutineScope, callback: ItemClickListener) :
    QuickViewHolder(binding, scope, callback) {

    override fun bind(item: QuickItem) {
        super.bind(item)
        val textData = item.data
        if (textData is TextEntity) {
            binding.container.setPadding(
                textData.paddingStart,
                textData.paddingTop,
                textData.paddingEnd,
                textData.paddingBottom
            )
            // Markdown rows are rendered through Markwon with the application context. Plain
            // rows set the string directly.
            if (textData.needMarkdown) {
                Markwon.create(MyApplication.getContext()).setMarkdown(binding.text, textData.text)
            } else {
                binding.text.text = textData.text
            }
            // A null textColor leaves the view's current color, so a reused view keeps its
            // previous row's color.
            textData.textColor?.let { binding.text.setTextColor(it) }
            binding.text.setTextIsSelectable(textData.selectable)
            binding.text.textSize = textData.textSize
            binding.text.setOnClickListener {
                // A plain tap is reported through onItemLongClick, the same callback the other row
                // holders use.
                quickItemClickListener.onItemLongClick(absoluteAdapterPosition, binding, item)
            }
        }
    }

}
