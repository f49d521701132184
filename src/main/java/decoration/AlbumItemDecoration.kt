package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation2.dpToPxInt

/**
 * Even spacing of album covers. In a grid every column gets the same width of gap, 16dp at both
 * edges and 16dp between columns, 8dp above each row; in a sideways row the covers are 8dp
 * apart with 16dp before the first and after the last.
 */
class AlbumItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        if (pos == RecyclerView.NO_POSITION) return
        val gap = 16.dpToPxInt(view.context.resources)
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val span = layoutManager.spanCount
            val column = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
            // e.g. 3 columns and a 16 gap: 16/5, 11/11, 5/16 at the left/right of each column.
            outRect.left = gap - column * gap / span
            outRect.right = (column + 1) * gap / span
            outRect.top = gap / 2
        } else {
            outRect.left = if (pos == 0) gap else gap / 4
            outRect.right = if (pos == state.itemCount - 1) gap else gap / 4
        }
    }
}
