/*
 * Binds all six PlaylistSong fields to an INSERT OR IGNORE, so a row that breaks a table
 * constraint is skipped silently instead of raising an error.
 */
package app.playlist

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class PlaylistSongInsertAdapter : EntityInsertAdapter<PlaylistSong>() {
    protected override fun createQuery(): String  = "INSERT OR IGNORE INTO `playlist_song` (`playlistId`,`title`,`artist`,`album`,`updateTime`,`orderIndex`) VALUES (?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: PlaylistSong) {
        statement.bindLong(1, entity.playlistId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.artist)
        statement.bindText(4, entity.album)
        statement.bindLong(5, entity.updateTime)
        // SQLite statements bind integers as 64-bit values, so orderIndex is widened to Long.
        statement.bindLong(6, entity.orderIndex.toLong())
    }
}
