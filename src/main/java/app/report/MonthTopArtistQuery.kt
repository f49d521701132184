package app.report

import androidx.sqlite.SQLiteConnection

/**
 * The artist with the most play time in the "YYYY-MM" month (UTC), or null when it has no rows.
 */
class MonthTopArtistQuery(val targetMonth: String, val kind: Int) : Function1<SQLiteConnection, TopEntity?> {
    override fun invoke(connection: SQLiteConnection): TopEntity? {
        return connection.prepare("""
    SELECT artist AS name, SUM(play_time) AS totalPlayTime
    FROM AudioReportData
    WHERE strftime('%Y-%m', datetime(event_date / 1000, 'unixepoch')) = ?
    GROUP BY artist
    ORDER BY totalPlayTime DESC
    LIMIT 1
""").run {
            try {
                bindText(1, targetMonth)
                if (step()) TopEntity(getText(0), getLong(1)) else null
            } finally {
                close()
            }
        }
    }
}
