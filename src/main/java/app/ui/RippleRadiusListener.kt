/*
 * On each frame, stores a float-valued animator's current value as one ripple's radius and redraws
 * the RippleView. An animator producing another type fails the cast.
 */
package app.ui

import android.animation.ValueAnimator
import ink.trantor.android.base.ui.RippleView

internal class RippleRadiusListener(
    val state: RippleView.RippleAnimation,
    val rippleView: RippleView,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val radius = animation.animatedValue as Float
        state.radius = radius
        rippleView.invalidate()
    }
}
