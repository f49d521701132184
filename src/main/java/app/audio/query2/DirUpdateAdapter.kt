/*
 * Rewrites every column of the dirs row with a matching id, binding id both as the new value and
 * in the WHERE clause.
 */
package app.audio.query2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class DirUpdateAdapter : EntityDeleteOrUpdateAdapter<Dir>() {
    override fun createQuery(): String {
        // OR ABORT makes a clash on the unique (path, source_type) index fail the statement.
        return "UPDATE OR ABORT `dirs` SET `id` = ?,`path` = ?,`source_type` = ?,`audio_count` = ? WHERE `id` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: Dir) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.path)
        statement.bindLong(3, entity.sourceType.toLong())
        statement.bindLong(4, entity.audioCount.toLong())
        statement.bindLong(5, entity.id)
    }
}
