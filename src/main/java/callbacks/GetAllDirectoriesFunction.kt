/*
 * Reads every row of the dirs table on the given connection into Dir objects, sorted by path.
 * Column positions are looked up by name once, before stepping through the rows.
 */
package callbacks

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.audio.query2.Dir

/**
 * Function to read all directories, ordered by path.
 */
class GetAllDirectoriesFunction(private val kind: Int) : Function1<SQLiteConnection, ArrayList<Dir>> {
  override fun invoke(_connection: SQLiteConnection): ArrayList<Dir> {
    _connection.prepare("SELECT * FROM dirs ORDER BY path ASC").use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
      val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
      val _columnIndexOfAudioCount: Int = getColumnIndexOrThrow(_stmt, "audio_count")
      val _result: ArrayList<Dir> = arrayListOf()
      // An empty table yields an empty list.
      while (_stmt.step()) {
        // source_type and audio_count are read as longs and narrowed to Int.
        _result.add(Dir(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfPath),
            _stmt.getLong(_columnIndexOfSourceType).toInt(), _stmt.getLong(_columnIndexOfAudioCount).toInt()))
      }
      return _result
    }
  }
}
