package app.ui

import android.animation.ValueAnimator
import ink.trantor.android.base.ui.MusicHabitPieChartView

/**
 * Moves the pie chart's grow-in animation to the animator's current value, 0 to 1, and redraws.
 */
class PieChartUpdateListener(
    private val chart: MusicHabitPieChartView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        chart.animationProgress = animation.animatedValue as Float
        chart.invalidate()
    }
}
