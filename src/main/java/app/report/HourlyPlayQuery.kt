/*
 * Sums play_time per local hour of day for events in a time window. It returns one HourlySum for
 * each hour that has events, ordered from hour 0 upward.
 */
package app.report

import androidx.sqlite.SQLiteConnection
import java.util.ArrayList

class HourlyPlayQuery(private val startTime: Long, private val endTime: Long) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        // event_date is in milliseconds, so it is divided by 1000 before strftime; for example,
        // 3,600,000 ms is 01:00 UTC, which is hour 3 in a UTC+2 zone. BETWEEN includes both ends.
        val query = """
        SELECT 
          CAST(strftime('%H', event_date / 1000, 'unixepoch', 'localtime') AS INTEGER) AS hour,
          SUM(play_time) AS totalPlayTime
        FROM AudioReportData
        WHERE event_date BETWEEN ? AND ?
        GROUP BY hour
        ORDER BY hour ASC
    """

        val statement2 = connection.prepare(query)
        val result = ArrayList<HourlySum>()
        try {
            statement2.bindLong(1, startTime)
            statement2.bindLong(2, endTime)
            while (statement2.step()) {
                val hour = statement2.getLong(0).toInt()
                val totalPlayTime = statement2.getLong(1)
                result.add(
                    HourlySum(hour, totalPlayTime)
                )
            }
        } finally {
            statement2.close()
        }
        return result
    }
}
