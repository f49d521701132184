/*
 * Finds the album with the largest summed play time in a month, and passes loaded monthly stats on
 * to a data callback.
 */
package app.report

import androidx.sqlite.SQLiteConnection
import ink.trantor.coneplayer.ui.quickitem.audioreport.monthlystate.MusicMonthlyStateEntity

/**
 * event_date is divided by 1000 and read as Unix seconds, then formatted as '%Y-%m' in UTC. For
 * example, 1500 ms becomes second 1, so targetMonth must use the same zero-padded year-month form
 * to match.
 */
internal fun topAlbumQuery(targetMonth: String): (SQLiteConnection) -> TopEntity? = { _connection ->
    val sql = """
    SELECT album_title  AS name, SUM(play_time) AS totalPlayTime
    FROM AudioReportData
    WHERE strftime('%Y-%m', datetime(event_date / 1000, 'unixepoch')) = ?
    GROUP BY album_title
    ORDER BY totalPlayTime DESC
    LIMIT 1
"""
    val stmt = _connection.prepare(sql)
    try {
        stmt.bindText(1, targetMonth)

        // A month with no events returns no row, so the result is null; among albums tied on total
        // play time, SQLite picks one.
        if (stmt.step()) {
            val name = stmt.getText(0)
            val playTime = stmt.getLong(1)

            TopEntity(name, playTime)
        } else null
    } finally {
        stmt.close()
    }
}

/**
 * Each access returns a lambda that hands the stats straight to onDataLoaded.
 */
internal val MusicMonthlyStateEntity.DataCallback.saveStats: (MonthlyAudioStats) -> Unit get() = {
    onDataLoaded(it)
}

/**
 * Hands a month's stats to the monthly-state row that asked for them (AudioReportFragment's period
 * loader, run by MonthlyStateLoadTask).
 */
class PeriodStatsLambda(private val callback: MusicMonthlyStateEntity.DataCallback) : (MonthlyAudioStats) -> Unit {
    override fun invoke(stats: MonthlyAudioStats) = callback.saveStats(stats)
}
