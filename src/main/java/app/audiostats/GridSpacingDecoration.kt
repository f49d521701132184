/*
 * Sets per-item offsets for the report grid. Only the last adapter position gets a bottom margin.
 * Items whose QuickViewHolder reports needClipInDecoration also get a top gap and horizontal gaps
 * that depend on their column. For example, with a gap of 16, a full-width item gets 16 on its
 * top, left and right. Single-span items get left 16 and right 8 in the first column, and left 8
 * and right 16 in the second, so two neighbours are 16 apart. Other items get no top or side
 * offsets.
 */
package app.audiostats

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.quickui.quickadapter.QuickViewHolder

class GridSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 1. 防御性检查：如果 Position 是 -1，直接返回
        val position = parent.getChildAdapterPosition(view)
        // A view that is being removed or is not yet bound has no adapter position, so it keeps
        // zero offsets.
        if (position == RecyclerView.NO_POSITION) return

        // 2. 安全地转换 LayoutManager
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return

        val spanCount = layoutManager.spanCount // 当前 Grid 共有 2 列
        val spanIndex = params.spanIndex        // 当前 Item 位于第几列 (0 或 1)
        val spanSize = params.spanSize          // 当前 Item 占几列 (1 或 2)

        // 3. 判断边缘
        val isFirstColumn = spanIndex == 0
        // With 2 columns, a single-span item at index 1 gives 1 + 1 = 2 and counts as the last
        // column.
        val isLastColumn = spanIndex + spanSize == spanCount

        // This cast is unchecked, so the adapter must create QuickViewHolder instances.
        val vh = parent.getChildViewHolder(view) as QuickViewHolder

        // 1. 控制垂直间距：仅最后一个 Item 留出底部间距
        if (position == (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.bottom = ArtworkUtils.getDimensionInt(R.dimen.audio_view_bottom_margin)
        } else {
            outRect.bottom = 0
        }

        // 2. 控制顶部与水平间距 (Span=2 四周等距，Span=1 按列分配)
        if (spanSize == 2 && vh.needClipInDecoration()) {
            val gap = view.context.resources.getDimension(R.dimen.audio_view_padding).toInt()
            outRect.top = gap
            outRect.left = gap
            outRect.right = gap
        }
        if (spanSize == 1 && vh.needClipInDecoration()) {
            val gap = view.context.resources.getDimension(R.dimen.audio_view_padding).toInt()
            outRect.top = gap
            if (isFirstColumn) {
                outRect.left = gap
                outRect.right = gap / 2
            }
            if (isLastColumn) {
                outRect.left = gap / 2
                outRect.right = gap
            }
        }
    }
}
