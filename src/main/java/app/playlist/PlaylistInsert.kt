/*
 * Inserts the held playlist on the given connection through the DAO's insert adapter and returns
 * the id that adapter reports.
 */
package app.playlist

import androidx.sqlite.SQLiteConnection

public class PlaylistInsert(
    @JvmField val dao: PlaylistDaoImpl,
    @JvmField val playlist: Playlist,
) : Function1<SQLiteConnection, Long> {
    public override operator fun invoke(_connection: SQLiteConnection): Long {
        val _result: Long = dao.__insertAdapterOfPlaylist.insertAndReturnId(_connection, playlist)
        return _result
    }
}
