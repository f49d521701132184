/*
 * Supplies the insert-or-replace SQL for dirs and binds Dir fields in column order.
 */
package app.audio.query2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class DirInsertAdapter : EntityInsertAdapter<Dir>() {
    override fun createQuery(): String {
        // nullif turns id 0 into NULL, so SQLite assigns a new id.
        return "INSERT OR REPLACE INTO `dirs` (`id`,`path`,`source_type`,`audio_count`) VALUES (nullif(?, 0),?,?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: Dir) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.path)
        statement.bindLong(3, entity.sourceType.toLong())
        statement.bindLong(4, entity.audioCount.toLong())
    }
}
