/*
 * Gives a view a press animation: it shrinks to 80% scale on touch down and grows back to full
 * size on up, cancel or outside, with an overshoot each way.
 */
package animation2

import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator

class BounceTouchListener : View.OnTouchListener {
    override fun onTouch(
        v: View?,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            v!!.bounceScale(
                scale = 0.8f,
                interpolator = OvershootInterpolator()
            )
        }

        if (event.action == MotionEvent.ACTION_UP ||
            event.action == MotionEvent.ACTION_CANCEL ||
            event.action == MotionEvent.ACTION_OUTSIDE
        ) {
            v!!.bounceScale(
                scale = 1f,
                interpolator = OvershootInterpolator()
            )
        }

        // Returns false so the event is not consumed; the view still handles the touch itself and
        // fires its click listener.
        return false
    }
}
