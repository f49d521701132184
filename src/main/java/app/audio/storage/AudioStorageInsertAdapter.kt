/*
 * Builds and binds the insert statement for AudioStorage; because of OR REPLACE, a row whose id
 * already exists is overwritten instead of rejected.
 */
package app.audio.storage

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class AudioStorageInsertAdapter() : EntityInsertAdapter<AudioStorage>() {
  // An id of 0 is turned into NULL so that SQLite assigns a new one.
  override fun createQuery(): String =
      "INSERT OR REPLACE INTO `AudioStorage` (`id`,`storage_name`,`storage_uri`,`storage_recursive`,`storage_type`,`visible`) VALUES (nullif(?, 0),?,?,?,?,?)"

  override fun bind(statement: SQLiteStatement, entity: AudioStorage) {
    statement.bindLong(1, entity.storageId.toLong())
    statement.bindText(2, entity.storageName)
    statement.bindText(3, entity.storageUri)
    // SQLite has no boolean type, so flags are bound as 1 or 0, and the DAO reads any nonzero
    // value back as true.
    val _tmp: Int = if (entity.recursive) 1 else 0
    statement.bindLong(4, _tmp.toLong())
    statement.bindLong(5, entity.storageType.toLong())
    val _tmp_1: Int = if (entity.visible) 1 else 0
    statement.bindLong(6, _tmp_1.toLong())
  }
}
