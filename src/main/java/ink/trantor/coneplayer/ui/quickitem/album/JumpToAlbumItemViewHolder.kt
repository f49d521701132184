/*
 * Holds an EmptyBinding and, after the base bind, throws NullPointerException for every item it is
 * bound to.
 */
package ink.trantor.coneplayer.ui.quickitem.album

import android.view.View
import ink.trantor.quickui.quickadapter.QuickViewHolder
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding.EmptyBinding
import kotlinx.coroutines.CoroutineScope

class JumpToAlbumItemViewHolder(
    binding: EmptyBinding,
    scope: CoroutineScope,
    callback: ItemClickListener
) : QuickViewHolder(binding, scope, callback) {
    /**
     * Separate from the constructor parameter of the same name, which only reaches the superclass;
     * this field starts as null.
     */
    private var binding: EmptyBinding? = null

    private fun onItemClicked(item: QuickItem, view: View) {
        quickItemClickListener.onItemLongClick(adapterPosition, null, item)
    }

    override fun bind(item: QuickItem) {
        super.bind(item)
        // the binding field is never set, so binding always fails here
        throw NullPointerException()
    }
}
