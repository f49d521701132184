/*
 * Builds the delete statement for AudioStorage rows, matching only on id, so the entity's other
 * fields play no part.
 */
package app.audio.storage

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class AudioStorageDeleteAdapter() : EntityDeleteOrUpdateAdapter<AudioStorage>() {
  override fun createQuery(): String = "DELETE FROM `AudioStorage` WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: AudioStorage) {
    statement.bindLong(1, entity.storageId.toLong())
  }
}
