/*
 * Maps a Playlist onto the eight placeholders of an INSERT OR ABORT into the playlist table,
 * binding null coverPath or description as NULL and the pin flag as 1 or 0.
 */
package app.playlist

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class PlaylistInsertAdapter: EntityInsertAdapter<Playlist>() {
    protected override fun createQuery(): String = "INSERT OR ABORT INTO `playlist` (`id`,`name`,`coverPath`,`description`,`createTime`,`updateTime`,`isPined`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Playlist) {
        // The SQL wraps this placeholder in nullif(?, 0), so an id of 0 is inserted as NULL
        // instead of an explicit key of 0.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        val _tmpCoverPath: String? = entity.coverPath
        if (_tmpCoverPath == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpCoverPath)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpDescription)
        }
        statement.bindLong(5, entity.createTime)
        statement.bindLong(6, entity.updateTime)
        statement.bindLong(7, if (entity.isPined) 1L else 0L)
        statement.bindLong(8, entity.type.toLong())
    }
}
