/*
 * Wraps one FavArtist as a connection block that inserts it through the DAO's insert adapter when
 * run on a connection.
 */
package app.report

import ink.trantor.android.base.kv.FavArtist
import androidx.sqlite.SQLiteConnection

class FavArtistInsertAction(val dao: FavArtistDao2, val artist: FavArtist) : (SQLiteConnection) -> Unit {

    override fun invoke(_connection: SQLiteConnection) {

        dao.insertAdapter.insert(_connection, artist)
    }
}
