package ink.trantor.android.base.ui.quickadapter

import androidx.recyclerview.widget.RecyclerView
import quickitem.QuickItem
import quickitem.QuickItemClickListener
import binding.QuickItemBinding

abstract class QuickViewHolder(
    private val binding: QuickItemBinding,
    private val quickItemClickListener: QuickItemClickListener
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Runs on every rebind, so listeners set here replace the ones from the previous item.
     */
    abstract fun bind(item: QuickItem)

}
