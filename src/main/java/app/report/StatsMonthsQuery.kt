/*
 * Steps through every result row, adding its first column as text, and closes the statement in
 * finally even when a step throws.
 */
package app.report

import androidx.sqlite.SQLiteConnection

/**
 * The months that already have a monthly_audio_stats row.
 */
class StatsMonthsQuery : Function1<SQLiteConnection, List<String>> {
    override fun invoke(connection: SQLiteConnection): List<String> {
        return connection.prepare("SELECT DISTINCT yearMonth FROM monthly_audio_stats").run {
            try {
                buildList { while (step()) add(getText(0)) }
            } finally {
                close()
            }
        }
    }
}
