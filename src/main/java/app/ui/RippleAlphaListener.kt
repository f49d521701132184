/*
 * On each frame, writes an int-valued animator's current value into the paint alpha of one
 * ripple's state and redraws the RippleView. Paint alpha uses the 0–255 range.
 */
package app.ui

import android.animation.ValueAnimator
import ink.trantor.android.base.ui.RippleView

internal class RippleAlphaListener(
    val state: RippleView.RippleAnimation,
    val rippleView: RippleView,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val alpha = animation.animatedValue as Int
        state.paint.alpha = alpha
        rippleView.invalidate()
    }
}
