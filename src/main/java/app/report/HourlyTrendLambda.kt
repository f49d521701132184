/*
 * A function object selected by kind. Kind 0 sums play time per hour across audio_hourly_trend
 * rows whose date starts with a fixed prefix. Kind 1 collects integers from a statement's first
 * column into a set. Other kinds cast their argument to Float? and return Unit.
 */
package app.report

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import ink.trantor.coneplayer.MainActivity

class HourlyTrendLambda(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val _connection = p1 as SQLiteConnection
                // LIKE ? || '%' matches dates that begin with the bound text, so every date
                // starting with "2025" counts. GROUP BY gives at most one row per hour, with hours
                // in ascending order.
                val _sql = "\n        SELECT \n            hour,\n            SUM(total_play_time) AS total_play_time\n        FROM audio_hourly_trend\n        WHERE date LIKE ? || '%'\n        GROUP BY hour\n        ORDER BY hour ASC\n        "
                val _stmt = _connection.prepare(_sql)
                try {
                    _stmt.bindText(1, "2025")
                    val _result = mutableListOf<HourlyPlayTimeStat>()
                    while (_stmt.step()) {
                        // Columns are read by position, matching the SELECT order: 0 is the hour
                        // and 1 is the summed play time.
                        val _tmpHour = _stmt.getLong(0).toInt()
                        val _tmpTotalPlayTime = _stmt.getLong(1)
                        _result.add(HourlyPlayTimeStat(_tmpHour, _tmpTotalPlayTime))
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            1 -> {
                // Reads the ids of the invalidated tables, one per row.
                val _stmt = p1 as SQLiteStatement
                // buildSet keeps each id once, even if several rows repeat it.
                return buildSet { while (_stmt.step()) add(_stmt.getLong(0).toInt()) }
            }

            else -> {
                // The cast throws if the argument is neither a Float nor null.
                val it = p1 as Float?
                val splashDone = MainActivity.splashDone
                return Unit
            }
        }
    }
}
