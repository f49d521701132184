/*
 * When run with an SQLiteConnection as its argument, it inserts one FavAlbum through the given
 * DAO's insert adapter.
 */
package app.report

import androidx.sqlite.SQLiteConnection
import ink.trantor.android.base.kv.FavAlbum

class FavAlbumInsertLambda(
    private val dao: FavAlbumDaoImpl,
    private val album: FavAlbum
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val _connection = p1 as SQLiteConnection
        dao.__insertAdapterOnFavAlbum.insert(_connection, album)
    }

}
