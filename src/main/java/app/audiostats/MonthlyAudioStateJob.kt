/*
 * Fills in monthly audio stats after a five-second delay. It finds the year-months that the report
 * DAO has but the second DAO lacks, and saves each one through the view model. It then saves the
 * current month once, in the loop or after it.
 */
package app.audiostats

import android.util.Log
import app.image.currentYearMonth
import app.report.AudioReportDao
import app.report.AudioReportDao2
import kotlinx.coroutines.delay

class MonthlyAudioStateJob(private val audioReport: AudioReportDao,
                           private val audioReport2: AudioReportDao2,
                           private val viewModel: MonthlyTrendViewModel
) {
    suspend fun run() {
        delay(5000)
        Log.d("scott", "------------------  calculateMonthlyAudioState start")

        val allYMlist = audioReport.getYearMonths()
        Log.d("scott", "all YM date $allYMlist")

        val existsYMlist = audioReport2.getYearMonths()
        // Months match by equality, so both DAOs must return year-months in the same string form,
        // or every month counts as missing.
        val neetCalcYMList = allYMlist.filter { date -> !existsYMlist.contains(date) }
        Log.d("scott", "all YM date need calc $neetCalcYMList")
        for (ym in neetCalcYMList){
            viewModel.saveMonth(audioReport2, ym)
        }

        val ym = currentYearMonth()
        // recalculate the current month unless the loop above already did
        if(!neetCalcYMList.contains(ym)){
            viewModel.saveMonth(audioReport2, ym)
        }
        Log.d("scott", "------------------  calculateMonthlyAudioState end")
    }
}
