/*
 * Sets spacing for a GridLayoutManager list where single-span items sit four to a row and 4-span
 * items take the full row. Every item gets an 11dp top gap. Single-span items get side gaps by
 * column, and 4-span items get 11dp sides with a 21dp top.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation2.dpToPxInt
import ink.trantor.quickui.quickadapter.QuickViewHolder

class GridItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        // Views with no adapter position get no offsets set here.
        if (pos == -1) return

        val layoutManager = parent.layoutManager
        if (layoutManager !is GridLayoutManager) return
        val lp = view.layoutParams
        if (lp !is GridLayoutManager.LayoutParams) return

        val spanSize = lp.spanSize
        val holder: QuickViewHolder = parent.getChildViewHolder(view) as QuickViewHolder
        @Suppress("UNUSED_VARIABLE") val type = holder.itemViewType
        val res = view.context.resources
        outRect.top = 11.dpToPxInt(res)
        // Any span size other than 1 or 4 keeps only the 11dp top offset.
        when (spanSize) {
            1 -> {
                // The column is taken from the adapter position modulo 4 rather than the span
                // index. For example, position 7 gives 3, the last column, so it gets 3dp left and
                // 11dp right.
                when (parent.getChildAdapterPosition(view) % 4) {
                    0 -> { // 第一列
                        outRect.left = 11.dpToPxInt(res)
                        outRect.right = 3.dpToPxInt(res)
                    }

                    3 -> { // 最后一列
                        outRect.left = 3.dpToPxInt(res)
                        outRect.right = 11.dpToPxInt(res)
                    }

                    else -> { // 中间列
                        outRect.left = 3.dpToPxInt(res)
                        outRect.right = 3.dpToPxInt(res)
                    }
                }
            }

            4 -> {
                outRect.left = 11.dpToPxInt(res)
                outRect.right = 11.dpToPxInt(res)
                outRect.top = 21.dpToPxInt(res)
            }
        }
    }
}
