/*
 * Binds a FavArtist into an INSERT OR ABORT, so a row that clashes with a unique key fails with an
 * error instead of replacing the old one.
 */
package app.report

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ink.trantor.android.base.kv.FavArtist

class FavArtistInsertAdapter : EntityInsertAdapter<FavArtist>() {
    /**
     * nullif sends an id of 0 as NULL rather than 0; any other id, such as 5, is written as given.
     */
    public override fun createQuery(): String = "INSERT OR ABORT INTO `FavArtist` (`id`,`artist`,`fav_time`) VALUES (nullif(?, 0),?,?)"

    public override fun bind(statement: SQLiteStatement, entity: FavArtist) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.artist)
        statement.bindLong(3, entity.favTime)
    }
}
