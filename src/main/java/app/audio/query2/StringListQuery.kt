/*
 * Runs a query supplied by the caller, binds each argument as a Long to placeholders in list
 * order, and collects the first column of every result row as text.
 */
package app.audio.query2

import androidx.sqlite.SQLiteConnection

class StringListQuery(val sql: String, val args: List<Any>) : Function1<Any, Any> {
    override fun invoke(_connection: Any): Any {
        val _conn = _connection as SQLiteConnection
        val _stmt = _conn.prepare(sql)
        return try {
            args.forEachIndexed { index, value ->
                val idx = index + 1
                // An argument that is not a Number throws ClassCastException here, and the finally
                // block still closes the statement.
                _stmt.bindLong(idx, (value as Number).toLong())
            }
            val _result = mutableListOf<String>()
            while (_stmt.step()) {
                _result.add(_stmt.getText(0))
            }
            _result
        } finally {
            _stmt.close()
        }
    }
}
