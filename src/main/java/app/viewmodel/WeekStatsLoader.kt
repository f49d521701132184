/*
 * Builds play sections for the last seven days on the IO dispatcher and posts them to the owner's
 * queueSections. Each day covers one midnight-to-midnight range, and that day's tick events are
 * read from the cache DAO. Days are added in order from today back to six days ago.
 */
package app.viewmodel

import app.image.DayRange
import app.report.AudioReportData
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WeekStatsLoader(
    private val owner: PlaybackViewModel
) {
    suspend fun load() {
        withContext(Dispatchers.IO) {
            val sections = emptyList<Pair<DayRange, List<AudioReportData>>>().let { acc ->
                (0 until 7).fold(acc) { list, dayOffset ->
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DAY_OF_MONTH, -dayOffset)
                    // The day of month is read after shifting back and before the time fields are
                    // cleared.
                    val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    val start = calendar.timeInMillis
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                    // The end is one millisecond before the next midnight, so the range is
                    // inclusive. For example, offset 1 spans yesterday from 00:00:00.000 to
                    // 23:59:59.999.
                    val end = calendar.timeInMillis - 1
                    val range = DayRange(start, end, dayOfMonth)
                    ArtworkUtils.requestOptions
                    // A day with no plays still gets an empty section.
                    val entries = MyApplication.instance.getCacheDao().getTickEvents(start, end)
                    list + listOf(range to entries)
                }
            }
            // postValue is used because this runs off the main thread.
            owner.queueSections.postValue(sections)
        }
    }
}
