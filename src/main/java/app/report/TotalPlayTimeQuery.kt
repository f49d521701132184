package app.report

import androidx.sqlite.SQLiteConnection

/**
 * Total play time in the range, both bounds inclusive. IFNULL gives 0 when no row matches.
 */
class TotalPlayTimeQuery(val startMillis: Long, val endMillis: Long) : Function1<SQLiteConnection, Long> {
    override fun invoke(connection: SQLiteConnection): Long {
        return connection.prepare("""
        SELECT IFNULL(SUM(play_time), 0)
        FROM AudioReportData
        WHERE event_date BETWEEN ? AND ?
        """).run {
            try {
                bindLong(1, startMillis)
                bindLong(2, endMillis)
                if (step()) getLong(0) else 0L
            } finally {
                close()
            }
        }
    }
}
