/*
 * Runs one of three jobs picked by fId: id 0 reads every artists row into Artist objects over a
 * SQLiteConnection, id 1 returns a GlobalSettingsStore's lyricGetter, and any other id tests
 * whether a Char is whitespace. An input of the wrong type makes the branch's cast throw
 * ClassCastException.
 */
package app.audio.query2

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import ink.trantor.coneplayer.store.GlobalSettingsStore


/**
 * Function that lists all artists (id 0), reads the lyric getter setting (id 1),
 * or otherwise tests the given character.
 */
class ArtistListFunction(private val fId: Int) : Function1<Any?, Any?> {
  override fun invoke(input: Any?): Any? {
    when (fId) {
      0 -> {
        val _connection: SQLiteConnection = input as SQLiteConnection
        val _sql: String = "SELECT * FROM artists"
        // use closes the statement even when the return inside the lambda leaves invoke early.
        _connection.prepare(_sql).use { _stmt ->
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "song_count")
          val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "album_count")
          val _result: ArrayList<Artist> = arrayListOf()
          // An empty table yields an empty list, never null.
          while(_stmt.step()) {
            val _item: Artist
            _item = Artist(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfName),
                _stmt.getLong(_columnIndexOfSongCount).toInt(),
                _stmt.getLong(_columnIndexOfAlbumCount).toInt())
            _result.add(_item)
          }
          return _result
        }
      }
      1 -> {
        val store: GlobalSettingsStore = input as GlobalSettingsStore
        return store.lyricGetter
      }
      else -> {
        return (input as Char).isWhitespace()
      }
    }
  }
}
