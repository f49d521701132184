/*
 * Implements SQLiteConnection so that close and prepare both throw NullPointerException whenever
 * called.
 */
package db.sqlite

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class SqliteConnection : SQLiteConnection {
    override fun close() {
        throw NullPointerException()
    }

    override fun prepare(sql: String): SQLiteStatement {
        throw NullPointerException()
    }
}
