/*
 * Reads and writes AudioStorage rows through Room's low-level connection API, binding each entity
 * with one of three statement adapters. Writes block the calling thread inside a transaction.
 * One-shot reads block on a read-only connection. observeAll returns a Flow that reruns its query
 * whenever the AudioStorage table changes. Every read maps result rows to AudioStorage by looking
 * up column indexes by name and turning integer flags into booleans.
 */
package app.audio.storage

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

/**
 * Holds one adapter per kind of write, created once in init and reused for every call.
 */
class AudioStorageDao(__db: RoomDatabase) : StorageDao {
  private val __db: RoomDatabase

  private val insertAdapter: EntityInsertAdapter<AudioStorage>

  private val deleteAdapter: EntityDeleteOrUpdateAdapter<AudioStorage>

  private val updateAdapter: EntityDeleteOrUpdateAdapter<AudioStorage>

  init {
    this.__db = __db
    this.insertAdapter = AudioStorageInsertAdapter()
    this.deleteAdapter = AudioStorageDeleteAdapter()
    this.updateAdapter = AudioStorageUpdateAdapter()
  }

  /**
   * Removes the row whose id equals storage.storageId; the other fields of storage are not
   * consulted, and an id with no row deletes nothing.
   */
  override fun delete(storage: AudioStorage) {
    // The flags are read-only false and in-transaction true; delete, update and insert all use
    // this same pairing.
    performBlocking(this.__db, false, true) { _connection ->
        this.deleteAdapter.handle(_connection, storage)
    }
  }

  /**
   * Overwrites every column of the row whose id matches storage.storageId; an id with no row
   * changes nothing.
   */
  override fun update(storage: AudioStorage) {
    performBlocking(this.__db, false, true) { _connection ->
        this.updateAdapter.handle(_connection, storage)
    }
  }

  /**
   * Because the insert uses OR REPLACE, an entity whose id already exists replaces that row
   * instead of failing, while an id of 0 adds a new row.
   */
  override fun insert(storage: AudioStorage) {
    performBlocking(this.__db, false, true) { _connection ->
        this.insertAdapter.insert(_connection, storage)
    }
  }

  /**
   * The block runs when the Flow is collected and again after each invalidation, and each run
   * builds a whole new list rather than patching the previous one.
   */
  override fun observeAll(): Flow<List<AudioStorage>> {
    val _sql: String = "SELECT * FROM AudioStorage"
    // false means the query is not wrapped in a transaction; the array names the tables whose
    // writes trigger a rerun.
    return createFlow(this.__db, false, arrayOf<String>("AudioStorage")) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // Columns are found by name because SELECT * returns them in table order; a missing
          // column throws instead of reading the wrong field.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt,
              "storage_name")
          val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt,
              "storage_uri")
          val _columnIndexOfRecursive: Int = getColumnIndexOrThrow(_stmt,
              "storage_recursive")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt,
              "storage_type")
          val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt,
              "visible")
          val _result: MutableList<AudioStorage> = mutableListOf()
          // step() advances one row per call and returns false after the last row, so an empty
          // table yields an empty list, not null.
          while (_stmt.step()) {
            val _item: AudioStorage
            val _tmpId: Int
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpUri: String
            _tmpUri = _stmt.getText(_columnIndexOfUri)
            val _tmpRecursive: Boolean
            val _tmp: Int
            // Booleans are stored as integers: 0 reads as false, and any other value, for example
            // 1, reads as true.
            _tmp = _stmt.getLong(_columnIndexOfRecursive).toInt()
            _tmpRecursive = _tmp != 0
            val _tmpType: Int
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
            val _tmpVisible: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfVisible).toInt()
            _tmpVisible = _tmp_1 != 0
            _item = AudioStorage(
                storageId = _tmpId,
                storageName = _tmpName,
                storageUri = _tmpUri,
                recursive = _tmpRecursive,
                storageType = _tmpType,
                visible = _tmpVisible,
            )
            _result.add(_item)
          }
          return@createFlow _result
        } finally {
          // Closing in finally releases the prepared statement even when a column lookup or a read
          // throws.
          _stmt.close()
        }
    }
  }

  /**
   * Matches the URI string exactly; returns null when no row matches, and only the first row when
   * several share the URI.
   */
  override fun findByUri(uri: String): AudioStorage? {
    val _sql: String = "SELECT * FROM AudioStorage WHERE storage_uri = ?"
    // Read-only and outside a transaction, unlike the writes above.
    return performBlocking(this.__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // SQLite parameters are 1-based, so the single ? is index 1.
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, uri)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt,
              "storage_name")
          val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt,
              "storage_uri")
          val _columnIndexOfRecursive: Int = getColumnIndexOrThrow(_stmt,
              "storage_recursive")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt,
              "storage_type")
          val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt,
              "visible")
          val _result: AudioStorage?
          if (_stmt.step()) {
            val _tmpId: Int
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpUri: String
            _tmpUri = _stmt.getText(_columnIndexOfUri)
            val _tmpRecursive: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfRecursive).toInt()
            _tmpRecursive = _tmp != 0
            val _tmpType: Int
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
            val _tmpVisible: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfVisible).toInt()
            _tmpVisible = _tmp_1 != 0
            _result = AudioStorage(
                storageId = _tmpId,
                storageName = _tmpName,
                storageUri = _tmpUri,
                recursive = _tmpRecursive,
                storageType = _tmpType,
                visible = _tmpVisible,
            )
          } else {
            _result = null
          }
          return@performBlocking _result
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * Runs the same query and mapping as observeAll, but only once, blocking the caller and
   * returning a snapshot list.
   */
  override fun getAll(): List<AudioStorage> {
    val _sql: String = "SELECT * FROM AudioStorage"
    return performBlocking(this.__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt,
              "storage_name")
          val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt,
              "storage_uri")
          val _columnIndexOfRecursive: Int = getColumnIndexOrThrow(_stmt,
              "storage_recursive")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt,
              "storage_type")
          val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt,
              "visible")
          val _result: MutableList<AudioStorage> = mutableListOf()
          while (_stmt.step()) {
            val _item: AudioStorage
            val _tmpId: Int
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpUri: String
            _tmpUri = _stmt.getText(_columnIndexOfUri)
            val _tmpRecursive: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfRecursive).toInt()
            _tmpRecursive = _tmp != 0
            val _tmpType: Int
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
            val _tmpVisible: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfVisible).toInt()
            _tmpVisible = _tmp_1 != 0
            _item = AudioStorage(
                storageId = _tmpId,
                storageName = _tmpName,
                storageUri = _tmpUri,
                recursive = _tmpRecursive,
                storageType = _tmpType,
                visible = _tmpVisible,
            )
            _result.add(_item)
          }
          return@performBlocking _result
        } finally {
          _stmt.close()
        }
    }
  }
}
