/*
 * Inserts one entity through a DAO's insertAdapter on the supplied connection and returns Unit.
 * Kind 0 inserts a FavDir via FavDirDao2, and any other kind inserts a PlaylistSong via
 * PlaylistSongDaoImpl.
 */
package app.report

import androidx.sqlite.SQLiteConnection
import ink.trantor.android.base.kv.FavDir
import app.playlist.PlaylistSong
import app.playlist.PlaylistSongDaoImpl

class InsertAction(private val kind: Int, private val dao: Any, private val entity: Any) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? { when (kind) { 0 -> { val d = dao as FavDirDao2; val e = entity as FavDir; val connection = p1 as SQLiteConnection
        d.insertAdapter.insert(connection, e)
        return Unit }
                    else -> { val d2 = dao as PlaylistSongDaoImpl; val e2 = entity as PlaylistSong; val connection2 = p1 as SQLiteConnection
        d2.insertAdapter.insert(connection2, e2)
        return Unit } }
    }
}
