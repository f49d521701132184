package app.audio.query2

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

/**
 * Function that looks up an artist by name.
 */
class ArtistLookupFunction(
    private val fSource: Any,

    private val fId: Int
) :
    Function1<Any?, Any?> {
  /**
   * Expects a String source and a connection input.
   */
  override fun invoke(input: Any?): Any? {
    when (fId) {
      else -> {
        val name: String = fSource as String
        val _connection: SQLiteConnection = input as SQLiteConnection
        val _sql: String = "SELECT * FROM artists WHERE name = ?"
        _connection.prepare(_sql).use { _stmt ->
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, name)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "song_count")
          val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "album_count")
          var _result: Artist? = null
          // At most one row, since name is unique; no row leaves the result null.
          if (_stmt.step()) {
            _result = Artist(_stmt.getLong(_columnIndexOfId),
                _stmt.getText(_columnIndexOfName), _stmt.getLong(_columnIndexOfSongCount).toInt(),
                _stmt.getLong(_columnIndexOfAlbumCount).toInt())
          }
          return _result
        }
      }
    }
  }
}
