/*
 * Deletes the given playlist song through the DAO's delete adapter on the connection passed in,
 * then returns Unit.
 */
package app.playlist

import androidx.sqlite.SQLiteConnection

class SongHandlerAction(val dao: PlaylistSongDaoImpl, val song: PlaylistSong) : Function1<Any?, Any> {
    override fun invoke(arg: Any?): Any {
        arg as SQLiteConnection
        dao.deleteAdapter.handle(arg, song)
        return Unit
    }
}
