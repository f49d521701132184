package ink.trantor.quickui.quickadapter

import androidx.recyclerview.widget.RecyclerView
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import kotlinx.coroutines.CoroutineScope
import viewbinding.ItemViewBinding

/**
 * QuickItemAdapter builds each holder by reflection from (binding, scope, callback), in that
 * order; scope is where a row loads its artwork.
 */
abstract class QuickViewHolder(
    binding: ItemViewBinding,
    protected val scope: CoroutineScope,
    callback: ItemClickListener
) : RecyclerView.ViewHolder(binding.root) {
    protected val quickItemClickListener = callback

    /**
     * Runs on every rebind, so listeners set here replace the ones from the previous item.
     * Subclasses call it first; the base binds nothing of its own.
     */
    open fun bind(item: QuickItem) {
    }

    /**
     * Whether grid decorations put their gap insets around this row.
     */
    open fun needClipInDecoration(): Boolean = true
}
