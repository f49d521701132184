/*
 * Counts the Audio rows of one source type whose data path lies directly inside rootPath rather
 * than in a subfolder, and returns the count as an Int.
 */
package app.audio.query2

import androidx.sqlite.SQLiteConnection

class CountAudioInPathQuery(val sourceType: Int, val rootPath: String) : Function1<Any, Any> {
    override fun invoke(_connection: Any): Any {
        val _conn = _connection as SQLiteConnection
        // With rootPath "/music", "/music/a.mp3" starts with "/music/", and SUBSTR from position 8
        // leaves "a.mp3" with no slash, so it is counted. "/music/x/b.mp3" leaves "x/b.mp3" and is
        // excluded.
        val _stmt = _conn.prepare(
            """
    SELECT COUNT(*) FROM Audio
    WHERE source_type = ?
      AND INSTR(data, ? || '/') = 1
      AND INSTR(SUBSTR(data, LENGTH(?) + 2), '/') = 0
    """
        )
        val _param0 = sourceType.toLong()
        return try {
            _stmt.bindLong(1,_param0)
            // rootPath is bound twice, once for the prefix test and once for its length, because
            // each placeholder takes its own value.
            _stmt.bindText(2,rootPath)
            _stmt.bindText(3,rootPath)
            if (_stmt.step()) {
                _stmt.getLong(0).toInt()
            } else {
                0
            }
        } finally {
            _stmt.close()
        }
    }
}
