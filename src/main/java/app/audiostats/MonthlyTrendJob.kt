/*
 * Backfills hourly trends by month ten seconds after start. It compares the report's year-months
 * against the dates already in the hourly DAO and computes each missing month via the view model.
 * The current month is always recomputed once.
 */
package app.audiostats

import android.util.Log
import app.image.currentYearMonth
import app.report.AudioHourlyTrendDao
import app.report.AudioReportDao
import kotlinx.coroutines.delay

class MonthlyTrendJob(private val audioReport: AudioReportDao,
                      private val hourlyDao: AudioHourlyTrendDao,
                      private val viewModel: MonthlyTrendViewModel
) {
    suspend fun run() {
        delay(10000)
        Log.d("scott", "------------------  calculateMonthlyTrend start")

        val allYMlist = audioReport.getYearMonths()
        Log.d("scott", "all YM date $allYMlist")

        val existsYMlist = hourlyDao.getDistinctDates()
        // A month is skipped only when getDistinctDates returns a value exactly equal to that
        // year-month string, so the two value formats must line up.
        val neetCalcYMList = allYMlist.filter { date -> !existsYMlist.contains(date) }
        Log.d("scott", "all YM date need calc $neetCalcYMList")
        for (ym in neetCalcYMList){
            viewModel.calculateMonthlyTrend(audioReport, hourlyDao, ym)
        }

        val ym = currentYearMonth()
        // recalculate the current month unless the loop above already did
        if(!neetCalcYMList.contains(ym)){
            viewModel.calculateMonthlyTrend(audioReport, hourlyDao, ym)
        }
        Log.d("scott", "------------------  calculateMonthlyTrend end")
    }
}
