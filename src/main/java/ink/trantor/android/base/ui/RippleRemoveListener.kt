/*
 * Removes a finished ripple from its RippleView's list and invalidates the view, so the next draw
 * leaves it out.
 */
package ink.trantor.android.base.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class RippleRemoveListener(
    private val ripple: RippleView.RippleAnimation,
    private val rippleView: RippleView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        rippleView.ripples.remove(ripple); rippleView.invalidate()
    }
}
