/*
 * A Room insert adapter that binds a FavAlbum's four fields to an INSERT OR ABORT statement on the
 * FavAlbum table.
 */
package app.report

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ink.trantor.android.base.kv.FavAlbum

class FavAlbumInsertAdapter : EntityInsertAdapter<FavAlbum>() {
    /**
     * nullif(?, 0) sends NULL in place of an id of 0. OR ABORT makes a constraint conflict fail
     * the insert.
     */
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `FavAlbum` (`id`,`album`,`album_artist`,`fav_time`) VALUES (nullif(?, 0),?,?,?)"

    /**
     * Bind indexes follow the column order in createQuery.
     */
    protected override fun bind(statement: SQLiteStatement, entity: FavAlbum) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.album)
        statement.bindText(3, entity.albumArtist)
        statement.bindLong(4, entity.favTime)
    }
}
