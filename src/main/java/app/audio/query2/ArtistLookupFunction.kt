/*
 * Runs one of two jobs picked by fId: id 0 looks up the artist whose name is held in fSource, over
 * the SQLiteConnection passed as input. Any other id treats fSource as a LyricSettingsFragment and
 * sets its loudnessSlider to the Float input. fSource and input must match the branch's casts, or
 * a ClassCastException is thrown.
 */
package app.audio.query2

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import app.settings.handlers.LyricSettingsFragment

/**
 * Function that looks up an artist by name (id 0), or otherwise puts the given
 * value on the settings slider.
 */
class ArtistLookupFunction(
    private val fSource: Any,

    private val fId: Int
) :
    Function1<Any?, Any?> {
  override fun invoke(input: Any?): Any? {
    when (fId) {
      0 -> {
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
          // Only the first row is read; the unique name index allows at most one, and when there
          // is no row the result stays null.
          if (_stmt.step()) {
            _result = Artist(_stmt.getLong(_columnIndexOfId),
                _stmt.getText(_columnIndexOfName), _stmt.getLong(_columnIndexOfSongCount).toInt(),
                _stmt.getLong(_columnIndexOfAlbumCount).toInt())
          }
          return _result
        }
      }
      else -> {
        val settings: LyricSettingsFragment = fSource as LyricSettingsFragment
        settings.binding.loudnessSlider.setValue(input as Float)
        return Unit
      }
    }
  }
}
