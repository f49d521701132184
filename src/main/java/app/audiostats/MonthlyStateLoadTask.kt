/*
 * Fetches one month's stats from the second report DAO and, when a row exists, passes it to the
 * callback on the main thread via the view model.
 */
package app.audiostats

import android.util.Log
import app.image.launchOnMainThread
import app.report.PeriodStatsLambda
import ink.trantor.coneplayer.MyApplication

class MonthlyStateLoadTask(
    private val date: String,
    private val  scope: MonthlyTrendViewModel,
    private val callback: PeriodStatsLambda
) {
    suspend fun run() {
        val repository = MyApplication.AppComponents.instance().audioReportDao2.value
        val monthlyStats = repository.getMonthlyStats(date)
        // If no row comes back, the callback is never called.
        if (monthlyStats != null) {
            Log.d("scott", "$date monthly audio state: $monthlyStats")
            scope.launchOnMainThread { callback(monthlyStats) }
        }
    }
}
