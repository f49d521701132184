/*
 * Deletes the skip_configs rows that match one target key and match type when run on a Room
 * connection.
 */
package app.report

import androidx.sqlite.SQLiteConnection

class DeleteSkipConfigLambda(
    private val targetKey: String,
    private val matchType: Int,
) : Function1<Any?, Unit> {
    /**
     * p1 must be an SQLiteConnection, or the cast throws. The statement is closed in finally even
     * if binding or stepping fails.
     */
    override fun invoke(p1: Any?) {
        val _connection = p1 as SQLiteConnection
        val _sql = "DELETE FROM skip_configs WHERE targetKey = ? AND matchType = ?"
        val _stmt = _connection.prepare(_sql)
        try {
            // Parameters are bound in placeholder order: the key first, then the match type.
            var _argIndex = 1
            _stmt.bindText(_argIndex, targetKey)
            _argIndex = 2
            _stmt.bindLong(_argIndex, matchType.toLong())
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

}
