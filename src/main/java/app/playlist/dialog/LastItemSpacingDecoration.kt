/*
 * Gives the adapter's last item a bottom offset of min_bottom_space and every other item a bottom
 * offset of zero.
 */
package app.playlist.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

class LastItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        
        // With five items, only position 4 matches. A view with no adapter position (-1) also
        // matches when there is no adapter, because itemCount is then 0.
        if (position == itemCount - 1) {
            outRect.bottom = ArtworkUtils.getDimensionInt(R.dimen.min_bottom_space)
        } else {
            outRect.bottom = 0
        }
    }
}
