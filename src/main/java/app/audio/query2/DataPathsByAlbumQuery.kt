/*
 * Returns the data value of every Audio row whose album and album_artist equal the given strings,
 * in no stated order, and closes the statement in finally.
 */
package app.audio.query2

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class DataPathsByAlbumQuery(val album: String, val albumArtist: String) : (SQLiteConnection) -> ArrayList<String> {
    override fun invoke(_connection: SQLiteConnection): ArrayList<String> {
        val _stmt: SQLiteStatement = _connection.prepare("SELECT data FROM Audio WHERE album = ? AND album_artist = ?")
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, album)
            _argIndex = 2
            _stmt.bindText(_argIndex, albumArtist)
            val _result: ArrayList<String> = arrayListOf<String>()
            while (_stmt.step()) {
                val _item: String
                // Only data is selected, so it is always at column 0.
                _item = _stmt.getText(0)
                _result.add(_item)
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
