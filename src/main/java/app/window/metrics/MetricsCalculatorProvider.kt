/*
 * Declares how a window's metrics are computed from a Context, and exposes one shared
 * WindowMetricsCalculatorImpl that both getInstance and getOrCreate return.
 */
package app.window.metrics

import android.content.Context

interface MetricsCalculatorProvider {
    fun computeMetrics(context: Context): WindowMetrics2

    companion object {
        val calculator = WindowMetricsCalculatorImpl()

        @JvmStatic
        fun getInstance(): MetricsCalculatorProvider {
            return calculator
        }

        @JvmStatic
        fun getOrCreate(): MetricsCalculatorProvider = calculator
    }

}
