/*
 * Deletes a dirs row by id alone; only entity.id is bound, so path and counts play no part.
 */
package app.audio.query2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class DirDeleteAdapter : EntityDeleteOrUpdateAdapter<Dir>() {
    override fun createQuery(): String {
        return "DELETE FROM `dirs` WHERE `id` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: Dir) {
        statement.bindLong(1, entity.id)
    }
}
