/*
 * Snap helper that chooses a child with findCenterView in c, then measures it in b as one offset
 * per axis. The offset is e(target) minus k() from the axis helper. It keeps one x_2 and one w_2
 * in fields, built lazily from the layout manager passed on first use and reused after that.
 */
package snap

import android.view.View
import androidx.recyclerview.widget.A_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.w_2
import androidx.recyclerview.widget.x_2
import androidx.recyclerview.widget.y_2

class CenterSnapHelper : A_2() {

    @JvmField
    var verticalHelper: x_2? = null
    @JvmField
    var horizontalHelper: w_2? = null

    /**
     * Each entry is filled from that axis helper only when the o() or p() check passes, otherwise
     * it is 0. Both entries can be non-zero at once.
     */
    override fun b(layoutManager: RecyclerView.m_2, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.o()) {
            if (horizontalHelper == null) {
                horizontalHelper = w_2(layoutManager)
            }
            out[0] = distanceToCenter(targetView, horizontalHelper!!)
        } else {
            out[0] = 0
        }
        if (layoutManager.p()) {
            if (verticalHelper == null) {
                verticalHelper = x_2(layoutManager)
            }
            out[1] = distanceToCenter(targetView, verticalHelper!!)
        } else {
            out[1] = 0
        }
        return out
    }

    /**
     * The p() check is tested before o(), so the x_2 helper is used when both pass. The result is
     * null when neither passes.
     */
    override fun c(layoutManager: RecyclerView.m_2): View? {
        return if (layoutManager.p()) {
            if (verticalHelper == null) {
                verticalHelper = x_2(layoutManager)
            }
            findCenterView(layoutManager, verticalHelper!!)
        } else if (layoutManager.o()) {
            if (horizontalHelper == null) {
                horizontalHelper = w_2(layoutManager)
            }
            findCenterView(layoutManager, horizontalHelper!!)
        } else null
    }

    companion object {
        private fun distanceToCenter(targetView: View, helper: y_2): Int {
            return helper.e(targetView) - helper.k()
        }

        @JvmStatic
        fun findCenterView(layoutManager: RecyclerView.m_2, helper: y_2): View? {
            val childCount = layoutManager.G()
            if (childCount == 0) return null
            val lm = layoutManager as? LinearLayoutManager
            if (lm != null) {
                // If the view returned by b1 has position Q() - 1, no center view is picked at
                // all.
                val lastVisible = lm.b1(lm.G() - 1, -1, true, false)
                val lastPos = if (lastVisible != null) RecyclerView.m_2.S(lastVisible) else -1
                val totalItems = lm.Q()
                if (lastPos == totalItems - 1) return null
            }
            val rv = layoutManager.b
            // Without a RecyclerView, or when its h flag is false, distances are measured from 0
            // instead of k().
            val center = if (rv != null && rv.h) helper.k() else 0
            var view: View? = null
            var min = Int.MAX_VALUE
            for (i in 0 until childCount) {
                val child = layoutManager.F(i)
                val distance = Math.abs(helper.e(child) - center)
                // The strict comparison keeps the earliest child on ties. For example, e values
                // 40, 90 and 150 against a center of 100 give distances 60, 10 and 50, so the
                // second child is picked.
                if (distance < min) {
                    min = distance
                    view = child
                }
            }
            return view
        }
    }
}
