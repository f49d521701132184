/*
 * Looks up one playlist row whose type column is 1, the same type value that
 * ensureFavoritePlaylist writes, and maps it into a Playlist or returns null. The callable
 * prepares the statement on the caller's connection and resolves column indexes by name. Because
 * of LIMIT 1 it steps at most once, and it closes the statement in finally. If several rows have
 * type 1, the query has no ORDER BY, so SQLite decides which of them comes back.
 */
package app.playlist

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class FavoritePlaylistQuery : (SQLiteConnection) -> Playlist? {
    public override operator fun invoke(_connection: SQLiteConnection): Playlist? {
        val _sql: String = "SELECT * FROM playlist WHERE type = 1 LIMIT 1"
        val _statement: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_statement, "id")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_statement, "name")
            val _columnIndexOfCoverPath: Int = getColumnIndexOrThrow(_statement, "coverPath")
            val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_statement, "description")
            val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_statement, "createTime")
            val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_statement, "updateTime")
            val _columnIndexOfIsPined: Int = getColumnIndexOrThrow(_statement, "isPined")
            val _columnIndexOfType: Int = getColumnIndexOrThrow(_statement, "type")
            val _result: Playlist?
            if (_statement.step()) {
                val _tmpId: Long
                _tmpId = _statement.getLong(_columnIndexOfId)
                val _tmpName: String
                _tmpName = _statement.getText(_columnIndexOfName)
                val _tmpCoverPath: String?
                if (_statement.isNull(_columnIndexOfCoverPath)) {
                    _tmpCoverPath = null
                } else {
                    _tmpCoverPath = _statement.getText(_columnIndexOfCoverPath)
                }
                val _tmpDescription: String?
                if (_statement.isNull(_columnIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _statement.getText(_columnIndexOfDescription)
                }
                val _tmpCreateTime: Long
                _tmpCreateTime = _statement.getLong(_columnIndexOfCreateTime)
                val _tmpUpdateTime: Long
                _tmpUpdateTime = _statement.getLong(_columnIndexOfUpdateTime)
                val _tmpIsPined: Boolean
                val _tmp: Int
                _tmp = _statement.getLong(_columnIndexOfIsPined).toInt()
                // The stored isPined integer becomes true for any nonzero value, such as 1, and
                // false for 0.
                _tmpIsPined = _tmp != 0
                val _tmpType: Int
                _tmpType = _statement.getLong(_columnIndexOfType).toInt()
                _result = Playlist(_tmpId,_tmpName,_tmpCoverPath,_tmpDescription,_tmpCreateTime,_tmpUpdateTime,_tmpIsPined,_tmpType)
            } else {
                _result = null
            }
            return _result
        } finally {
            _statement.close()
        }
    }
}
