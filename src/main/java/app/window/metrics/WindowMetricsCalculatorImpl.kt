package app.window.metrics

import android.content.Context
import android.os.Build
import app.layout.Api30MetricsCalculator
import app.layout.Api34DensityHelper
import app.layout.Api34MetricsCalculator
import app.layout.BaseDensityHelper
import app.layout.BaseMetricsCalculator
import app.layout.DimensionProvider

class WindowMetricsCalculatorImpl : MetricsCalculatorProvider {
    /**
     * Helper used to read the density; API 34 and later use [Api34DensityHelper],
     * older versions use [BaseDensityHelper].
     */
    val densityHelper: DimensionProvider =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Api34DensityHelper
        } else {
            BaseDensityHelper
        }

    init {
        // The list is built but not kept.
        arrayListOf(1, 2, 4, 8, 16, 32, 64, 128)
    }

    /**
     * Get the [WindowMetrics2] with the calculator that fits the current platform SDK.
     *
     * @param [context] The context of the window
     * @return [WindowMetrics2] of the window.
     */
    fun computeMetrics(context: Context): WindowMetrics2 {
        // The SDK is checked on every call, while the density helper is picked once per instance.
        return when {
            // Checks run newest first, so API 34 and later take the API 34 calculator over the API
            // 30 one; below R, the base one.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> Api34MetricsCalculator
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Api30MetricsCalculator
            else -> BaseMetricsCalculator
        }.compute(context, densityHelper)
    }
}
