/*
 * Holds the monthly audio statistics work: two entry points start jobs on a scope and hand them
 * this view model, and two suspend helpers each compute one month and write it through a DAO.
 * saveMonth stores one row of totals and tops for a month. calculateMonthlyTrend stores 24 hourly
 * play-time rows for a month, replacing any rows it already had.
 */
package app.audiostats

import android.util.Log
import androidx.lifecycle.ViewModel
import app.report.AudioHourlyTrend
import app.report.AudioHourlyTrendDao
import app.report.AudioReportDao
import app.report.AudioReportDao2
import app.report.MonthlyAudioStats
import app.image.launchOnScope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MonthlyTrendViewModel: ViewModel() {

    /** Fills in the hourly trend of every month not yet computed, then the current month again. */
    fun loadMonthlyTrend(reportDao: AudioReportDao, trendDao: AudioHourlyTrendDao) =
        launchOnScope { MonthlyTrendJob(reportDao, trendDao, this).run() }

    /** Fills in the monthly totals and tops of every month not yet stored, then the current month again. */
    fun loadMonthlyAudioStats(reportDao: AudioReportDao, statsDao: AudioReportDao2) =
        launchOnScope { MonthlyAudioStateJob(reportDao, statsDao, this).run() }

    /**
     * Reads every aggregate for the month before the single insert. Absent values become 0L or "",
     * so a month with no plays still gets a row.
     */
    suspend fun saveMonth(audioReportDao2: AudioReportDao2, month: String) {

        val totalPlayTime = audioReportDao2.getTotalPlayTime(month)
        val totalPlayCount = audioReportDao2.countDistinctSessions(month)
        val topArtist = audioReportDao2.getTopArtist(month)
        val topAlbum = audioReportDao2.getTopAlbum(month)
        val topTrack = audioReportDao2.getTopTrack(month)

        val yearMonth = MonthlyAudioStats(
            yearMonth = month,
            totalPlayTime = totalPlayTime ?: 0L,
            totalPlayCount = totalPlayCount,
            topArtist = topArtist?.name ?: "",
            topArtistPlayTime = topArtist?.totalPlayTime ?: 0L,
            topAlbum = topAlbum?.name ?: "",
            topAlbumPlayTime = topAlbum?.totalPlayTime ?: 0L,
            topSong = topTrack?.name ?: "",
            topSongPlayTime = topTrack?.totalPlayTime ?: 0L
        )
        Log.d("AudioStats", "yearMonth: $yearMonth")
        audioReportDao2.insertMonthlyStats(yearMonth)
    }

    suspend fun calculateMonthlyTrend(
        audioReportDao: AudioReportDao,
        audioReportDao2: AudioHourlyTrendDao,
        dateStr: String
    ) {
        Log.d("AudioStats", "start calculateMonthlyTrend $dateStr")
        val startTime = System.currentTimeMillis()
        // A "yyyy-MM" string parses to midnight on the first day of that month in the default time
        // zone.
        val sdf = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        val calendar = Calendar.getInstance()
        // An unparseable string makes parse throw rather than return null, so the null branch only
        // skips work.
        val dateParse = sdf.parse(dateStr)
        if(dateParse != null) {
            calendar.time = dateParse
            val start = calendar.timeInMillis
            calendar.add(Calendar.MONTH, 1)
            // One millisecond before the next month starts, so the range is inclusive at both ends
            // and fits any month length. For a 30-day month, end − start = 2,591,999,999 ms.
            val end = calendar.getTimeInMillis() - 1
            val rawData = audioReportDao.getHourlyPlayTime(start, end)
            // If an hour appears twice, the later value wins.
            val resultMap = rawData.associateBy({ it.hour }, { it.totalPlayTime })
            // One entry per hour of the day; hours without data get zero play time
            val fullDayTrend = (0..23).map { hour ->
                AudioHourlyTrend(
                    date = dateStr,
                    hour = hour,
                    totalPlayTime = resultMap[hour] ?: 0L
                )
            }
            // Deleting first makes recomputing a month replace its 24 rows instead of adding to
            // them.
            audioReportDao2.deleteTrendForDate(dateStr)
            audioReportDao2.insertTrends(fullDayTrend)
        }
        // Logs elapsed milliseconds even when nothing was stored.
        Log.d("AudioStats", "end calculateMonthlyTrend $dateStr, cost ${System.currentTimeMillis() - startTime}")
    }
}
