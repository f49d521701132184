/*
 * Holds the item list plus the current sortBy and sortMode keys, all replaced together by
 * submitList. Each key or mode holder gets a SortItemCallback bound to onSortItemClick, which
 * updates one key, redraws every row and hands both keys to the listener.
 */
package app.sort

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.attr.SelectableEntity
import app.ui.binding.ConstraintTextCardBinding
import app.ui.binding.ListItemSortMenuItemBinding
import com.google.android.material.textview.MaterialTextView
import androidx.constraintlayout.widget.ConstraintLayout
import ink.trantor.coneplayer.R

/**
 * The sort menu's list: headers, then sort keys and sort modes of which the current ones are
 * marked. Picking a key or a mode makes it current and reports both to the listener.
 */
class SortPanel(private val listener: SortChangeListener) : RecyclerView.Adapter<SortMenuViewHolder>() {

    fun interface SortChangeListener {
        fun onSortChanged(sortBy: String, sortMode: String)
    }

    fun interface SortItemCallback {
        fun onSortItemClick(item: SortMenuItem)
    }

    private var items: List<SortMenuItem> = emptyList()
    var sortBy = ""
    var sortMode = ""

    fun submitList(list: List<SortMenuItem>, sortBy: String, sortMode: String) {
        items = list
        this.sortBy = sortBy
        this.sortMode = sortMode
        notifyDataSetChanged()
    }

    /**
     * View type 0 is a header and 1 is any key or mode row; onCreateViewHolder picks the holder by
     * these numbers.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is SortMenuItem.Header) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortMenuViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 0) {
            val root = inflater.inflate(R.layout.list_item_sort_menu_title, parent, false) as ConstraintLayout
            // The title binding is built by hand from the inflated root and its text view.
            return SortTitleViewHolder(ConstraintTextCardBinding(root, root.findViewById<MaterialTextView>(R.id.text)))
        }
        return SortItemViewHolder(ListItemSortMenuItemBinding.inflate(inflater, parent, false), SortItemCallback(::onSortItemClick))
    }

    override fun onBindViewHolder(holder: SortMenuViewHolder, position: Int) {
        val item = items[position]
        // A SortBy and a SortMode may share a key string; each is compared only with its own
        // current value, so only the matching kind is marked.
        val selected = (item is SortMenuItem.SortBy && item.key == sortBy) ||
            (item is SortMenuItem.SortMode && item.key == sortMode)
        holder.bind(SelectableEntity(item, selected))
    }

    override fun getItemCount(): Int = items.size

    fun onSortItemClick(item: SortMenuItem) {
        when (item) {
            is SortMenuItem.SortBy -> sortBy = item.key
            is SortMenuItem.SortMode -> sortMode = item.key
            is SortMenuItem.Header -> return
        }
        // Full refresh, because the previously selected row, wherever it is, must lose its mark.
        notifyDataSetChanged()
        listener.onSortChanged(sortBy, sortMode)
    }
}
