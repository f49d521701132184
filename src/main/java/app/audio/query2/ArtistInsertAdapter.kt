/*
 * Supplies the insert-or-replace SQL for artists and binds Artist fields to its placeholders in
 * column order.
 */
package app.audio.query2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Insert adapter for the artists table.
 */
class ArtistInsertAdapter : EntityInsertAdapter<Artist>() {
    override fun createQuery(): String {
        // nullif turns id 0 into NULL, so SQLite assigns a fresh rowid; a clash on id or name
        // replaces the old row.
        return "INSERT OR REPLACE INTO `artists` (`id`,`name`,`song_count`,`album_count`) VALUES (nullif(?, 0),?,?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: Artist) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.songCount.toLong())
        statement.bindLong(4, entity.albumCount.toLong())
    }
}
