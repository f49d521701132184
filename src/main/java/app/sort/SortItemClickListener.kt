/*
 * Forwards a click on a sort row to its holder's callback, passing the menu item without its
 * selected flag.
 */
package app.sort

import android.view.View
import app.ui.attr.SelectableEntity

class SortItemClickListener(
    private val holder: SortItemViewHolder,
    private val sortMenu: SelectableEntity<SortMenuItem>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.callback.onSortItemClick(sortMenu.innerEntity)
    }
}
