/*
 * Implements key-value storage over three tables, BooleanKV, StringKV and IntKV, each with id,
 * _key and _value columns. Reads use a read-only connection without a transaction. Writes run in a
 * write transaction through performBlocking, and inserts go through the per-type adapters built in
 * init. Updates change matching rows in place and report how many changed, while inserts always
 * add a row, so a 0 from an update means nothing was written and the key still has to be inserted.
 * The Int accessors are fixed to the key audio_filter_duration.
 */
package app.report

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import ink.trantor.android.base.room.AppDatabase_Impl

@Suppress(
    "NAME_SHADOWING",
    "UNCHECKED_CAST",
    "DEPRECATION",
)
class KvDaoImpl(
    __db: AppDatabase_Impl,
) : KeyValueDao {
  /**
   * Room database that every call runs against.
   */
  private val __db: RoomDatabase

  /**
   * The insert adapters are built once in init and reused for every insert; the string and int
   * adapters are public, and the boolean one is private.
   */
  val stringKvAdapter: EntityInsertAdapter<StringKV>

  private val __insertAdapterOfBooleanKeyValue: EntityInsertAdapter<BooleanKV>

  val intKvAdapter: EntityInsertAdapter<IntKV>

  init {
    this.__db = __db
    this.stringKvAdapter = StringKvInsertAdapter()
    this.__insertAdapterOfBooleanKeyValue = BooleanKvInsertAdapter()
    this.intKvAdapter = IntKvInsertAdapter()
  }

  /**
   * Stores value as 1 or 0 on every row with this key and returns getTotalChangedRows, the count
   * changed by this UPDATE. A result of 0 means no row had the key and nothing was written.
   */
  public override fun updateBoolean(key: String, value: Boolean): Int = performBlocking(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE BooleanKV SET _value = ? WHERE _key = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (value) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, key)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Adds a new BooleanKV row through the adapter without first checking whether the key already
   * exists.
   */
  public override fun insertBoolean(kv: BooleanKV): Unit = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfBooleanKeyValue.insert(_connection, kv)
  }

  /**
   * Works like updateBoolean but for text values, returning the number of StringKV rows whose _key
   * equals key.
   */
  public override fun updateString(key: String, value: String): Int = performBlocking(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE StringKV SET _value = ? WHERE _key = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, value)
      _argIndex = 2
      _stmt.bindText(_argIndex, key)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  public override fun insertString(kv: StringKV): Unit = performBlocking(__db, false, true) {
      _connection ->
    stringKvAdapter.insert(_connection, kv)
  }

  /**
   * Binds regex as a LIKE pattern, not a regular expression, so % and _ are wildcards and SQLite
   * matches ASCII letters case-insensitively by default. Returns at most three matches, shortest
   * _value first.
   */
  public override fun getStringsLike(regex: String): List<StringKV> {
    val _sql: String =
        "select * from StringKV where _key like ? order by length(_value) limit 3 offset 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, regex)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "_key")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "_value")
        val _result: MutableList<StringKV> = mutableListOf()
        while (_stmt.step()) {
          val _item: StringKV
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          _item = StringKV(_tmpId, _tmpKey, _tmpValue)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the BooleanKV row for key, or null if none exists. When several rows match, only the
   * first stepped row is read.
   */
  public override fun getBoolean(key: String): BooleanKV? {
    val _sql: String = "SELECT * from BooleanKV where _key = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, key)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "_key")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "_value")
        val _result: BooleanKV?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpValue: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfValue).toInt()
          // Any non-zero stored integer reads back as true, so a row holding 2 still gives true.
          _tmpValue = _tmp != 0
          // BooleanKV is given the key first here, unlike the id-first StringKV and IntKV
          // constructor calls in this class.
          _result = BooleanKV(_tmpKey, _tmpId, _tmpValue)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads the IntKV row for the fixed key audio_filter_duration, or null if that row is absent.
   */
  public override fun getInt(): IntKV? {
    val _sql: String = "SELECT * FROM IntKV WHERE _key = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, "audio_filter_duration")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "_key")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "_value")
        val _result: IntKV?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpValue: Int
          _tmpValue = _stmt.getLong(_columnIndexOfValue).toInt()
          _result = IntKV(_tmpId, _tmpKey, _tmpValue)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets _value on rows keyed audio_filter_duration and returns how many changed; 0 means no such
   * row exists yet.
   */
  public override fun updateInt(value: Int): Int = performBlocking(__db, false, true) { _connection
      ->
    val _sql: String = "UPDATE IntKV SET _value = ? WHERE _key = 'audio_filter_duration'"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, value.toLong())
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Looks up a StringKV by exact key, returning null when no row matches.
   */
  public override fun getString(key: String): StringKV? {
    val _sql: String = "SELECT * from StringKV where _key = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, key)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "_key")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "_value")
        val _result: StringKV?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          _result = StringKV(_tmpId, _tmpKey, _tmpValue)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every StringKV row with this key. A missing key is not an error, and no count is
   * returned.
   */
  public override fun deleteString(key: String): Unit = performBlocking(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM StringKV WHERE _key = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, key)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Hands this DAO and kv to a KvInsertBlock, which runs in a write transaction.
   */
  public override fun insertInt(kv: IntKV): Unit = performBlocking(__db, false, true, KvInsertBlock(this, kv))
}
