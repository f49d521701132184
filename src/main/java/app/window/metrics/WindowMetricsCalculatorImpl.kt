package app.window.metrics

import android.content.Context
import androidx.window.layout.WindowMetricsCalculator

class WindowMetricsCalculatorImpl : MetricsCalculatorProvider {
    /**
     * Get the [WindowMetrics2] of the window that [context] shows in, from androidx.window's
     * calculator, with the density of that context.
     *
     * @param [context] The context of the window
     * @return [WindowMetrics2] of the window.
     */
    override fun computeMetrics(context: Context): WindowMetrics2 {
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)
        return WindowMetrics2(metrics.bounds, context.resources.displayMetrics.density)
    }
}
