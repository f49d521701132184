/*
 * Scroll listener that estimates vertical drag speed in pixels per second from successive
 * onScrolled deltas, and notifies the host when the speed exceeds 4000. Only finger drags count:
 * onScrollStateChanged sets isDragging and resets the timer, and onScrolled measures each step
 * against the previous timestamp.
 */
package app.ui

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import app.queue.ScrollListener
import kotlin.math.abs

class ScrollVelocityListener(context: Context, private val host: ScrollListener?) : RecyclerView.OnScrollListener() {
    private val context = context.applicationContext
    private var lastScrollTime = 0L
    private val thresholdPps = 4000

    // 状态标志
    private var isDragging = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            isDragging = true
            lastScrollTime = 0L // 开始拖动时重置计时器
            Log.d("ScrollVelocityListener", "Scroll State: DRAGGING")
        } else {
            isDragging = false
            Log.d("ScrollVelocityListener", "Scroll State: Not DRAGGING (State: $newState)")
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // 只有在拖动（手指滑动）并且有垂直位移时才进行计算
        if (isDragging && dy != 0) {
            val now = System.nanoTime()
            // The first event after a drag starts has no earlier timestamp, so it only records the
            // time.
            if (lastScrollTime != 0L) {
                val deltaTime = now - lastScrollTime
                if (deltaTime > 0) {
                    // Example: dy 40 over 5 ms (5,000,000 ns) gives 8000 px/s, which is above the
                    // threshold, so onFastScrollDown fires; dy -40 would fire onFastScrollUp
                    // instead.
                    val velocity = dy * 1_000_000_000.0 / deltaTime
                    val absVel = abs(velocity)

                    if (absVel > thresholdPps) {
                        if (velocity < 0) {
                            Log.i("ScrollVelocityListener", "Fast continuous scroll UP detected! Velocity: $velocity pps")
                            host?.onFastScrollUp(absVel)
                        } else {
                            Log.i("ScrollVelocityListener", "Fast continuous scroll DOWN detected! Velocity: $velocity pps")
                            host?.onFastScrollDown(absVel)
                        }
                    }
                }
            }
            // 记录本次时间
            lastScrollTime = now
        } else if (isDragging && dy == 0) {
            // 没有垂直位移但处于拖动状态时也记录时间
            lastScrollTime = System.nanoTime()
        }
    }
}
