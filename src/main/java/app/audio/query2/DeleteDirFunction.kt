/*
 * Deletes the dirs row matching both path and source type, then reports how many rows that
 * statement removed.
 */
package app.audio.query2

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

/**
 * Function to delete a directory by path and source type.
 */
class DeleteDirFunction(private val path: String, private val sourceType: Int) :
    Function1<SQLiteConnection, Int> {
  override fun invoke(_connection: SQLiteConnection): Int {
    val _sql: String = "DELETE FROM dirs WHERE path = ? AND source_type = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, path)
      _argIndex = 2
      _stmt.bindLong(_argIndex, sourceType.toLong())
      _stmt.step()
      // getTotalChangedRows reads the connection's change count after step; the unique (path,
      // source_type) index makes this 0 or 1.
      return getTotalChangedRows(_connection)
    }
  }
}
