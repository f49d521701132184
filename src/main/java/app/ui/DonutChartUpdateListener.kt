/*
 * Animation update callback that moves each donut slice from its from-values to its to-values by
 * linear interpolation on the animated fraction, then redraws the chart.
 */
package app.ui

import android.animation.ValueAnimator
import ink.trantor.android.base.ui.DonutChartView

class DonutChartUpdateListener(
    private val chart: DonutChartView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) = chart.run {
        val fraction = animation.animatedFraction
        for (slice in slices) {
            // Example: fromOffset 10, toOffset 30 and fraction 0.25 give 10 + 20 × 0.25 = 15.
            slice.offset = (slice.toOffset - slice.fromOffset) * fraction + slice.fromOffset
            // Alpha is truncated to an integer: 0 to 255 at fraction 0.5 yields 127.
            slice.alpha = ((slice.toAlpha - slice.fromAlpha) * fraction + slice.fromAlpha).toInt()
            slice.explodeDistance = (slice.toExplodeDistance - slice.fromExplodeDistance) * fraction + slice.fromExplodeDistance
            slice.displaySweep = (slice.toSweep - slice.fromSweep) * fraction + slice.fromSweep
        }
        invalidate()
    }
}
