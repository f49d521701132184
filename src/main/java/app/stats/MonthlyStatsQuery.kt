/*
 * Looks up monthly_audio_stats by yearMonth, maps only the first matching row, and closes the
 * statement in finally.
 */
package app.stats

import androidx.sqlite.SQLiteConnection
import app.report.MonthlyAudioStats

/**
 * The stored stats of one "YYYY-MM" month, or null when none are stored.
 */
class MonthlyStatsQuery(val month: String, val kind: Int) : Function1<SQLiteConnection, MonthlyAudioStats?> {
    override fun invoke(connection: SQLiteConnection): MonthlyAudioStats? {
        return connection.prepare("SELECT * FROM monthly_audio_stats WHERE  yearMonth = ?").run {
            try {
                bindText(1, month)
                // Columns are read by position from SELECT *, so the table's column order must
                // match the order of these nine getters.
                if (step()) MonthlyAudioStats(getText(0), getLong(1), getLong(2), getText(3), getLong(4),
                    getText(5), getLong(6), getText(7), getLong(8)) else null
            } finally {
                close()
            }
        }
    }
}
