/*
 * Binds a Playlist into an UPDATE OR ABORT that rewrites every column of the playlist row with a
 * matching id. A null coverPath or description is bound as NULL, and the pin flag as 1 or 0.
 */
package app.playlist

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class PlaylistUpdateAdapter: EntityDeleteOrUpdateAdapter<Playlist>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `playlist` SET `id` = ?,`name` = ?,`coverPath` = ?,`description` = ?,`createTime` = ?,`updateTime` = ?,`isPined` = ?,`type` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: Playlist) {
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
        // The id is bound twice: position 1 rewrites the id column and position 9 selects the row,
        // so the key stays the same and an unmatched id updates nothing.
        statement.bindLong(9, entity.id)
    }
}
