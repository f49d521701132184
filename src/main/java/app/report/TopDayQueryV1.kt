package app.report

import androidx.sqlite.SQLiteConnection

/**
 * The local day with the most play time in the range, or null when the range has no rows.
 */
class TopDayQueryV1(val startMillis: Long, val endMillis: Long) : Function1<SQLiteConnection, DayPlayDuration?> {
    override fun invoke(connection: SQLiteConnection): DayPlayDuration? {
        return connection.prepare("""
        SELECT
            strftime('%Y-%m-%d', event_date / 1000, 'unixepoch', 'localtime') AS day,
            SUM(play_time) AS totalPlayTime
        FROM AudioReportData
        WHERE event_date BETWEEN ? AND ?
        GROUP BY day
        ORDER BY totalPlayTime DESC
        LIMIT 1
        """).run {
            try {
                bindLong(1, startMillis)
                bindLong(2, endMillis)
                if (step()) DayPlayDuration(day = getText(0), totalPlayTime = getLong(1)) else null
            } finally {
                close()
            }
        }
    }
}
