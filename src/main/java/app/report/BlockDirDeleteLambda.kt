/*
 * Returns a connection callback that deletes every BlockDir row whose dir matches, closing the
 * statement even if stepping throws.
 */
package app.report

import androidx.sqlite.SQLiteConnection

internal fun deleteByDirQuery(dir: String): (SQLiteConnection) -> Unit = { _connection ->
    val sql = "DELETE FROM BlockDir WHERE dir = ?"
    val stmt = _connection.prepare(sql)
    try {
        stmt.bindText(1, dir)
        stmt.step()
    } finally {
        stmt.close()
    }
}
