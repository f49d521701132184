package grouping

import androidx.sqlite.SQLiteConnection
import app.audio.query2.AudioArtistMinimalInfo

/**
 * Reads id, artist and album of every track, or, with artistLike, of the tracks whose artist
 * matches that LIKE pattern.
 */
class IdArtistAlbumsQuery(private val kind: Int, private val artistLike: String? = null) :
    (SQLiteConnection) -> List<AudioArtistMinimalInfo> {
    override fun invoke(_connection: SQLiteConnection): List<AudioArtistMinimalInfo> {
        val _sql = if (artistLike == null) "SELECT id, artist, album FROM audio"
            else "SELECT id, artist, album FROM audio WHERE artist LIKE ?"
        _connection.prepare(_sql).use { _stmt ->
            if (artistLike != null) _stmt.bindText(1, artistLike)
            val _result = mutableListOf<AudioArtistMinimalInfo>()
            while (_stmt.step()) {
                _result.add(AudioArtistMinimalInfo(_stmt.getText(1), _stmt.getLong(0), _stmt.getText(2)))
            }
            return _result
        }
    }
}
