package app.viewmodel

import app.image.launchTask
import app.report.DailyAudioReport
import ink.trantor.coneplayer.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDate
import java.time.ZoneId

/**
 * Builds one report row per day from the earliest recorded day up to today,
 * using an empty row for days without data, and publishes them newest first.
 */
internal class HistoryLoadAction(
    private val repository: AlbumRepository,
) {
    /**
     * Days before today are filled in as well: with rows only for the 1st and 3rd, the 2nd still
     * gets an all-zero row.
     */
    suspend fun run() = withContext(Dispatchers.IO) {
        val rows = MyApplication.getDatabase().dailyAudioReportDao().getAll()
        // No recorded day means no rows, so nothing is published and the previous history value
        // stays.
        val minDay = MyApplication.getDatabase().dailyAudioReportDao().getMinDay() ?: return@withContext
        val start = LocalDate.parse(minDay)
        val end = LocalDate.now(ZoneId.systemDefault())
        val byDay = rows.associateBy { it.day }
        val list = ArrayList<DailyAudioReport>()
        var d = start
        while (!d.isAfter(end)) {
            val dayStr = d.toString()
            // Lookup works because map keys and d.toString() share the ISO yyyy-MM-dd form that
            // LocalDate.parse reads.
            list.add(byDay[dayStr] ?: DailyAudioReport(dayStr, 0, 0, 0, 0L, 0))
            d = d.plusDays(1)
        }
        launchTask {
            repository._historyData.value = list.reversed()
        }
    }
}
