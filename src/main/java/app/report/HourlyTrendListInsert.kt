/*
 * Connection block that inserts a whole list of AudioHourlyTrend rows through StatsDaoImpl's
 * hourly trend adapter.
 */
package app.report

import androidx.sqlite.SQLiteConnection

class HourlyTrendListInsert(val dao: StatsDaoImpl, val items: List<AudioHourlyTrend>) : (SQLiteConnection) -> Unit {

    override fun invoke(_connection: SQLiteConnection) {

        dao.hourlyTrendAdapter.insert(_connection, items)
    }
}
