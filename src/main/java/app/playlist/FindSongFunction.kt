/*
 * Looks up one playlist song that matches a playlist id and an exact title, artist and album,
 * using the SQLite connection passed in as the untyped argument. It binds the four values,
 * resolves the column indexes by name and steps the statement once. It then builds a PlaylistSong
 * from that row, or returns null when nothing matches, and the finally block closes the statement
 * on success and on failure.
 */
package app.playlist

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

class FindSongFunction(val playlistId: Long, val title: String, val artist: String, val album: String) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        // The cast throws ClassCastException if the caller passes anything other than a
        // SQLiteConnection.
        arg as SQLiteConnection
        val _stmt = arg.prepare("SELECT * FROM playlist_song WHERE playlistId = ? AND title = ? AND artist = ? AND album = ? LIMIT 1")
        try {
            // Bind positions are 1-based and must follow the order of the placeholders in the SQL.
            _stmt.bindLong(1, playlistId)
            _stmt.bindText(2, title)
            _stmt.bindText(3, artist)
            _stmt.bindText(4, album)
            // Each lookup throws if the result set lacks that column name.
            val `_columnIndexOfPlaylistId`: Int = getColumnIndexOrThrow(_stmt, "playlistId")
            val `_columnIndexOfTitle`: Int = getColumnIndexOrThrow(_stmt, "title")
            val `_columnIndexOfArtist`: Int = getColumnIndexOrThrow(_stmt, "artist")
            val `_columnIndexOfAlbum`: Int = getColumnIndexOrThrow(_stmt, "album")
            val `_columnIndexOfUpdateTime`: Int = getColumnIndexOrThrow(_stmt, "updateTime")
            val `_columnIndexOfOrderIndex`: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
            val _result: PlaylistSong?
            if (_stmt.step()) {
                val _tmpPlaylistId: Long
                _tmpPlaylistId = _stmt.getLong(_columnIndexOfPlaylistId)
                val _tmpTitle: String
                _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                val _tmpArtist: String
                _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                val _tmpAlbum: String
                _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
                val _tmpUpdateTime: Long
                _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                val _tmpOrderIndex: Int
                // The stored value is narrowed to Int, so only its low 32 bits survive; for
                // example, 4294967297 becomes 1.
                _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
                _result = PlaylistSong(_tmpPlaylistId,_tmpTitle,_tmpArtist,_tmpAlbum,_tmpUpdateTime,_tmpOrderIndex)
            } else {
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
