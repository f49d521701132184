/*
 * Kind 0 lists each distinct year-month that has any AudioReportData event, newest first; any
 * other kind returns Unit.
 */
package app.report

import androidx.sqlite.SQLiteConnection

class YearMonthQuery(private val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? { when (kind) { 0 -> { val connection = p1 as SQLiteConnection; val distinctYearMonthsQuery = """
    SELECT DISTINCT strftime('%Y-%m', event_date / 1000, 'unixepoch') AS yearMonth
    FROM AudioReportData
    ORDER BY yearMonth DESC
"""
        // This strftime has no 'localtime' modifier, so months follow UTC; zero-padded YYYY-MM
        // text sorts in date order, so DESC puts the newest month first.
        val statementArr = connection.prepare(distinctYearMonthsQuery)
        val result = mutableListOf<String>()
        try {
            while (statementArr.step()) {
                val month = statementArr.getText(0)
                result.add(month)
            }
        } finally {
            statementArr.close()
        }
        return result }
                    else -> { val value = p1 as Boolean?
        return Unit } }
    }
}
