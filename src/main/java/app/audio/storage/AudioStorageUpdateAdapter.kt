/*
 * Builds and binds the update that rewrites every column of the row whose id equals the entity's
 * storageId, with OR ABORT stopping the statement on a constraint failure.
 */
package app.audio.storage

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class AudioStorageUpdateAdapter() : EntityDeleteOrUpdateAdapter<AudioStorage>() {
  override fun createQuery(): String =
      "UPDATE OR ABORT `AudioStorage` SET `id` = ?,`storage_name` = ?,`storage_uri` = ?,`storage_recursive` = ?,`storage_type` = ?,`visible` = ? WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: AudioStorage) {
    statement.bindLong(1, entity.storageId.toLong())
    statement.bindText(2, entity.storageName)
    statement.bindText(3, entity.storageUri)
    val _tmp: Int = if (entity.recursive) 1 else 0
    statement.bindLong(4, _tmp.toLong())
    statement.bindLong(5, entity.storageType.toLong())
    val _tmp_1: Int = if (entity.visible) 1 else 0
    statement.bindLong(6, _tmp_1.toLong())
    // Parameter 7 fills the WHERE clause; binding the same id to parameter 1 leaves the key
    // unchanged, and an id with no row updates nothing.
    statement.bindLong(7, entity.storageId.toLong())
  }
}
