/*
 * Item decoration that adds bottom space only below the adapter's final item, for example position
 * 9 of 10, and leaves every other item's offsets untouched.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import animation2.dpToPxInt

internal class LastItemBottomSpacing(
    val bottomSpacing: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val pos = parent.getChildAdapterPosition(view)
        val c = parent.adapter?.itemCount ?: 0

        if (pos == c - 1) {
            // bottomSpacing is in dp and is converted to pixels with the view's resources on each
            // offset pass.
            outRect.bottom =
                bottomSpacing.dpToPxInt(
                    view.context.resources,
                )
        }
    }
}
