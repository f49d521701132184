/*
 * On each animation frame, copies a float-valued animator's current value into a ProgressView as
 * progress and half of it as halfProgress (0.8 gives 0.4), then requests a redraw.
 */
package app.ui

import android.animation.ValueAnimator
import ink.trantor.android.base.ui.ProgressView

internal class ProgressUpdateListener(
    val progressView: ProgressView,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        progressView.progress = value
        progressView.halfProgress = value / 2f
        progressView.invalidate()
    }
}
