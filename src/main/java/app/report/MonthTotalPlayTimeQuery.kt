package app.report

import androidx.sqlite.SQLiteConnection

/**
 * Total play time of the "YYYY-MM" month (UTC); null when the month has no rows.
 */
class MonthTotalPlayTimeQuery(val targetMonth: String, val kind: Int) : Function1<SQLiteConnection, Long?> {
    override fun invoke(connection: SQLiteConnection): Long? {
        return connection.prepare("""
    SELECT SUM(play_time)
    FROM AudioReportData
    WHERE strftime('%Y-%m', datetime(event_date / 1000, 'unixepoch')) = ?
""").run {
            try {
                bindText(1, targetMonth)
                if (step() && !isNull(0)) getLong(0) else null
            } finally {
                close()
            }
        }
    }
}
