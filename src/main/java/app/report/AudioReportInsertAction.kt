/*
 * Wraps one AudioReportData row as a connection block that inserts it through the DAO's insert
 * adapter when run.
 */
package app.report

import androidx.sqlite.SQLiteConnection

class AudioReportInsertAction(val dao: PlayStatsDaoImpl, val report: AudioReportData) : (SQLiteConnection) -> Unit {

    override fun invoke(_connection: SQLiteConnection) {

        dao.insertAdapter.insert(_connection, report)
    }
}
