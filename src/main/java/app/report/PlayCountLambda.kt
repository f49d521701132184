package app.report

import androidx.sqlite.SQLiteConnection

/**
 * Kind 0 counts the distinct play sessions of the "YYYY-MM" month (UTC) held in arg.
 */
class PlayCountLambda(private val arg: Any?, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        if (kind != 0) return Unit
        val connection = p1 as SQLiteConnection
        return connection.prepare("""
    SELECT COUNT(DISTINCT event_session) 
    FROM AudioReportData
    WHERE strftime('%Y-%m', datetime(event_date / 1000, 'unixepoch')) = ?
""").run {
            try {
                bindText(1, arg as String)
                if (step()) getLong(0) else 0L
            } finally {
                close()
            }
        }
    }
}
