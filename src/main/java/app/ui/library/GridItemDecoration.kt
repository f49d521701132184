/*
 * Sets left and right offsets for grid cells so that partial-width cells in a GridLayoutManager
 * share outer and inner spacing evenly across the spans. Spacing comes from two dimension
 * resources and applies only to QuickViewHolder cells that ask for clipping.
 */
package app.ui.library

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder

class GridItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)

        // Views that are being removed or not yet bound have no adapter position, so they get no
        // offsets.
        if (position != RecyclerView.NO_POSITION) {
            val layoutManager = parent.layoutManager
            if (layoutManager is GridLayoutManager) {
                val layoutParams = view.layoutParams
                if (layoutParams is GridLayoutManager.LayoutParams) {
                    val spanCount = layoutManager.spanCount
                    // The span index comes from the span lookup, and the span size comes from the
                    // view's layout params.
                    val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
                    val spanSize = layoutParams.spanSize
                    val startSpan = spanIndex
                    val endSpan = startSpan + spanSize

                    val viewHolder = parent.getChildViewHolder(view)
                    if (viewHolder is QuickViewHolder) {
                        // Full-width cells and cells that do not request clipping have both
                        // offsets forced to zero. Holders of other types are left with whatever
                        // outRect already holds.
                        if (viewHolder.needClipInDecoration() && spanSize < spanCount) {
                            // Spread the outer and inner padding proportionally over the spans
                            val outerPadding =
                                view.context.resources.getDimension(R.dimen.list_padding)
                                    .toInt()
                            val innerPadding = ArtworkUtils.dimension(R.dimen.music_cover_spacing).toInt() * 2
                            // Each cell's left plus right comes to spanSize*ivHalf/spanCount +
                            // innerPadding, so cells of equal size lose equal width. For example,
                            // with outer 16, inner 8 and 3 spans, ivHalf is 24 and the columns get
                            // (16,0), (8,8) and (0,16). The edges keep 16 and each gap totals 8.
                            // Integer division can make this off by a pixel.
                            val ivHalf = outerPadding * 2 - innerPadding
                            outRect.left = outerPadding - startSpan * ivHalf / spanCount
                            outRect.right = endSpan * ivHalf / spanCount + innerPadding - outerPadding
                            Log.d(
                                "MusicLibraryListDecoration",
                                "getItemOffsets if: position = $position, " + "spanIndex = $startSpan, " + "spanSize = $spanSize, " + "startSpan = $startSpan, " + "endSpan = ${endSpan - 1}, " + "left = ${outRect.left}, " + "right = ${outRect.right}"
                            )
                        } else {
                            outRect.left = 0
                            outRect.right = 0
                            Log.d(
                                "MusicLibraryListDecoration",
                                "getItemOffsets else: position = $position, " + "spanIndex = $startSpan, " + "spanSize = $spanSize, " + "left = ${0}, " + "right = ${0}"
                            )
                        }
                    }
                }
            }
        }
    }
}
