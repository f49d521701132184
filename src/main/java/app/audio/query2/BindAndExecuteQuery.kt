/*
 * Runs one SQL statement for its effect. Each argument is bound as a 64-bit integer to
 * placeholders 1, 2, 3 in list order, and Unit is returned.
 */
package app.audio.query2

import androidx.sqlite.SQLiteConnection

class BindAndExecuteQuery(val sql: String, val args: List<Any>) : Function1<Any, Any> {
    override fun invoke(_connection: Any): Any {
        val _conn = _connection as SQLiteConnection
        val _stmt = _conn.prepare(sql)
        try {
            args.forEachIndexed { index, value ->
                _stmt.bindLong(index + 1, (value as Number).toLong())
            }
            // Only one step is taken, so any rows the statement would return are ignored.
            _stmt.step()
        } finally {
            _stmt.close()
        }
        return Unit
    }
}
