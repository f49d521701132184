package ink.trantor.android.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

/**
 * Lets the first child keep scrolling along the enclosing ViewPager2's orientation, and hands the
 * gesture to the pager only once the child cannot scroll that way.
 */
class NestedScrollableHost(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    private var startX: Float = 0f
    private var startY: Float = 0f

    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Walks up to the nearest ViewPager2 ancestor. Without one, touches are not handled here at
     * all.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null) {
                if (v is ViewPager2) return v
                v = v.parent as? View
            }
            return null
        }

    /**
     * Check if the child can be scrolled horizontally or vertically(defined by [orientation]) in a certain direction.
     *
     * @param direction Negative to check scrolling right/down, positive to check scrolling left/up.
     * @param orientation one from [ViewPager2.ORIENTATION_VERTICAL] or [ViewPager2.ORIENTATION_HORIZONTAL].
     * @return true if the child can be scrolled in the specified direction, false otherwise.
     */
    private fun canScrollInDirection(direction: Float, orientation: Int): Boolean {
        // A finger moving in the positive direction scrolls content the negative way, hence the
        // negation. A zero delta gives 0.
        val scrollDirection = -sign(direction).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(scrollDirection) ?: false
            // Orientations other than these two throw.
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(scrollDirection) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * The intercept result always comes from FrameLayout. Only the parents' disallow flag is
     * changed.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        handleInterceptTouchEvent(event)
        return super.onInterceptTouchEvent(event)
    }

    /**
     * Lets the parents intercept the gesture only when the child cannot scroll along it.
     *
     * @param e MotionEvent
     */
    private fun handleInterceptTouchEvent(e: MotionEvent) {
        val orientation = parentViewPager?.orientation ?: return
        // Checking -1 and 1 covers both directions, so this host only gets involved if the child
        // can scroll either way.
        val horizontalDirection = -1f
        val verticalDirection = 1f
        // Check if the child can scroll at all along the pager's orientation
        if (!canScrollInDirection(horizontalDirection, orientation)
            && !canScrollInDirection(verticalDirection, orientation)) {
            return
        }
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                // Record the position on down and expect move events
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - startX
                val dy = e.y - startY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // Movement along the pager's orientation counts half
                val scaledDx = abs(dx) * if (isVpHorizontal) .5f else 1f
                val scaledDy = abs(dy) * if (isVpHorizontal) 1f else .5f

                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // True when the gesture runs across the pager's orientation.
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        // Gesture is perpendicular, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture is parallel, query child if movement in that direction is possible
                        val direction = when {
                            isVpHorizontal -> dx
                            else -> dy
                        }
                        if (canScrollInDirection(direction, orientation)) {
                            // Child can scroll, disallow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // Child cannot scroll, allow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }
}
