/*
 * Lays out a vertical list whose smooth scrolls stop with the target item's upper quarter aligned
 * to the list's upper quarter. Each scroll request builds a new inner scroller, which reads the
 * manager's scrollDirection.
 */
package ink.trantor.coneplayer.ui.adapter

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ScrollCenterLinearLayout(
    context: Context,
) : LinearLayoutManager(context, VERTICAL, false) {
    val scrollDirection = 1

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        CenterSmoothScroller(recyclerView.context)
            .apply {
                targetPosition = position
                startSmoothScroll(this)
            }
    }

    inner class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // The factor scales time per pixel, so at 1 the default speed is kept.
            return super.calculateSpeedPerPixel(displayMetrics) * scrollDirection
        }

        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            val childHeight = viewEnd - viewStart
            val parentHeight = boxEnd - boxStart
            // 让子视图的四分之一处对齐父容器的四分之一处
            val offSet = boxStart + parentHeight / 4 - (viewStart + childHeight / 4)
            // Example: box 0 to 1000 and item 2000 to 2200 give 250 - 2050 = -1800, moving the
            // item up until its quarter mark sits at 250.
            return offSet
        }
    }
}
