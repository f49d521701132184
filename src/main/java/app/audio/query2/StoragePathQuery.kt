/*
 * Depending on kind, this either lists the data paths of source-type-0 Audio rows that begin with
 * /storage or reads the artist sort setting. The argument must be a SQLiteConnection for kind 0
 * and a GlobalSettingsStore otherwise.
 */
package app.audio.query2

import androidx.sqlite.SQLiteConnection
import ink.trantor.coneplayer.store.GlobalSettingsStore

// kind 0 lists local storage paths of source type 0; any other kind reads the artist sort setting.
class StoragePathQuery(val kind: Int) : Function1<Any, Any> {
    override fun invoke(_connection: Any): Any {
        return when (kind) {
            0 -> {
                val _conn = _connection as SQLiteConnection
                val _stmt = _conn.prepare(
                    """
        SELECT data FROM Audio
        WHERE source_type = ?
          AND data LIKE '/storage%'
        """
                )

                // The source type is fixed at 0 and bound as a parameter, so callers cannot ask
                // for another type.
                val _param0 = 0L
                try {
                    _stmt.bindLong(1,_param0)
                    val _result = mutableListOf<String>()
                    // One string is added per matching row. SQLite's LIKE ignores ASCII case by
                    // default, so "/Storage/x" would also match.
                    while (_stmt.step()) {
                        _result.add(_stmt.getText(0))
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val it = _connection as GlobalSettingsStore
                it.artistSort
            }
        }
    }
}
