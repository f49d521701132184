/*
 * Deletes the Audio row whose id equals the entity's id; no other field of the entity is read.
 */
package app.audio.query2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class AudioDeleteAdapter : EntityDeleteOrUpdateAdapter<AudioEntity>() {
    protected override fun createQuery(): String =
        "DELETE FROM `Audio` WHERE `id` = ?"

    protected override fun bind(
        statement: SQLiteStatement,
        entity: AudioEntity,
    ) {
        statement.bindLong(1, entity.id)
    }
}
