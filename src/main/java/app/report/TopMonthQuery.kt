/*
 * Finds the local calendar month with the most summed play time among rows whose event_date lies
 * in the inclusive range. It returns that month as a MonthPlayDuration, or null when the range
 * holds no rows. Months are keyed by year-month text from strftime, and only the first row of the
 * descending sort is read.
 */
package app.report

import androidx.sqlite.SQLiteConnection

class TopMonthQuery(val startMillis: Long, val endMillis: Long) : Function1<SQLiteConnection, MonthPlayDuration?> {
    override fun invoke(connection: SQLiteConnection): MonthPlayDuration? {
        return connection.prepare("""
        SELECT 
            strftime('%Y-%m', event_date / 1000, 'unixepoch', 'localtime') AS yearMonth,
            SUM(play_time) AS totalPlayTime
        FROM AudioReportData
        WHERE event_date BETWEEN ? AND ?
        GROUP BY yearMonth
        ORDER BY totalPlayTime DESC
        LIMIT 1
        """).run {
            try {
                bindLong(1 , startMillis)
                bindLong(2 , endMillis)
                if (step()){
                    val yearMonth = getText(0)
                    val totalPlayTime = getLong(1)
                    return@run MonthPlayDuration(
                        yearMonth = yearMonth,
                        totalPlayTime = totalPlayTime
                    )
                }else{
                    null
                }
            } finally {
                close()
            }
        }

    }
}
