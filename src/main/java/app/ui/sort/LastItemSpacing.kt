/*
 * Gives only the last adapter item a bottom offset equal to the play bar height, and every other
 * row gets zero.
 */
package app.ui.sort

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

class LastItemSpacing : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter the total is 0, so the target is -1. That equals the -1 returned for an
        // unattached view, which then also gets the offset.
        val totalItems = parent.adapter?.itemCount ?: 0
        // 最后一个item添加额外空间
        if (position == totalItems - 1) {
            outRect.bottom = ArtworkUtils.getDimensionInt(R.dimen.bottom_play_bar_height) // 设置额外的底部空间
        } else {
            outRect.bottom = 0
        }
    }
}
