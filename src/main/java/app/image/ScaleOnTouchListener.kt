/*
 * Shrinks the touched view to 0.8 scale with an overshoot bounce on press, and restores it to 1
 * when the touch is released, cancelled or lands outside.
 */
package app.image

import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import animation2.bounceScale

class ScaleOnTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.bounceScale(scale = 0.8f, interpolator = OvershootInterpolator())
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE -> {
                view.bounceScale(scale = 1f, interpolator = OvershootInterpolator())
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still run.
        return false
    }
}
