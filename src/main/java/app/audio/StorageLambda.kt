/*
 * Runs one of two bodies chosen by kind. Kind 0 registers SendPlugin.SendHandler on the Send hook
 * of a client plugin builder. Any other kind reads every AudioStorage row from an SQLite
 * connection. The argument is cast unchecked, so an object that does not match the kind throws
 * ClassCastException.
 */
package app.audio

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.audio.storage.AudioStorage
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.Send

/** Shared body of the send-plugin setup (kind 0) and the storage query (any other kind). */
class StorageLambda(@JvmField val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> dominant(p1 as ClientPluginBuilder<SendPluginConfig>)
            else -> getAllStorages(p1 as SQLiteConnection)
        }
    }
}

internal fun dominant(`$this$createPlugin`: ClientPluginBuilder<SendPluginConfig>): Unit {
  `$this$createPlugin`.pluginConfig
  val interceptorConfigSetup = SendPlugin.SendHandler(`$this$createPlugin`, null)
  `$this$createPlugin`.on(Send, interceptorConfigSetup)
  return Unit
}

internal fun getAllStorages(connection: SQLiteConnection): List<AudioStorage> {
  // The list keeps ascending id order, and an empty table yields an empty list.
  val statement = connection.prepare("SELECT * FROM AudioStorage ORDER BY id ASC")
  try {
    // Column indexes are resolved once before stepping, so a missing column throws before any row
    // is read.
    val _id = getColumnIndexOrThrow(statement, "id")
    val _storage_name = getColumnIndexOrThrow(statement, "storage_name")
    val _storage_uri = getColumnIndexOrThrow(statement, "storage_uri")
    val _storage_recursive = getColumnIndexOrThrow(statement, "storage_recursive")
    val _storage_type = getColumnIndexOrThrow(statement, "storage_type")
    val _visible = getColumnIndexOrThrow(statement, "visible")
    val _result = ArrayList<AudioStorage>()
    while (statement.step()) {
      val _tmpId = statement.getLong(_id).toInt()
      val _tmpStorageName = statement.getText(_storage_name)
      val _tmpStorageUri = statement.getText(_storage_uri)
      // Stored flags become Booleans: 0 is false and any other value, such as 1 or 2, is true.
      val _tmpRecursive = statement.getLong(_storage_recursive).toInt() != 0
      val _tmpType = statement.getLong(_storage_type).toInt()
      val _tmpVisible = statement.getLong(_visible).toInt() != 0
      _result.add(AudioStorage(_tmpId, _tmpStorageName, _tmpStorageUri, _tmpRecursive, _tmpType, _tmpVisible))
    }
    return _result
  } finally {
    statement.close()
  }
}
