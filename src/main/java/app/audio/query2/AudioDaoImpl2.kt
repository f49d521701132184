package app.audio.query2

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import ink.trantor.android.media.mediastore.MediaStoreDatabase_Impl

@Suppress("UNCHECKED_CAST")
class AudioDaoImpl2(
  __db: MediaStoreDatabase_Impl,
) : ArtistDao {
  private val __db: RoomDatabase

  private val __artistEntity2Adapter: ArtistInsertAdapter = ArtistInsertAdapter()
  init {
    this.__db = __db
  }

  override suspend fun insertArtist(item: ArtistEntity2): Unit = performSuspending(__db, false, true) { _connection ->
    __artistEntity2Adapter.insert(_connection, item)
  }

  /**
   * The whole list is written in one transaction, so a failure part-way rolls back the entire
   * batch.
   */
  override suspend fun insertArtists(items: ArrayList<ArtistEntity2>): Unit = performSuspending(__db, false, true) { _connection ->
    __artistEntity2Adapter.insert(_connection, items)
  }

  override suspend fun getByName(name: String): ArtistEntity2? {
    // COLLATE NOCASE ignores ASCII letter case in the match. deleteByName compares names exactly,
    // so it may not remove a row this finds.
    val _sql: String = "SELECT * FROM artist WHERE name = ? COLLATE NOCASE"
    // Reads use a read-only connection with no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, name)
      try {
        // Columns are looked up by name, so their order under SELECT * does not matter. A missing
        // column throws here.
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCoverUri: Int = getColumnIndexOrThrow(_stmt, "coverUri")
        val _columnIndexOfArtistBio: Int = getColumnIndexOrThrow(_stmt, "artistBio")
        val _result: ArtistEntity2?
        if (_stmt.step()) {
          val _tmpName: String
          // name and coverUri are read as non-null text. Only artistBio is checked for NULL.
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCoverUri: String
          _tmpCoverUri = _stmt.getText(_columnIndexOfCoverUri)
          val _tmpArtistBio: String?
          if (_stmt.isNull(_columnIndexOfArtistBio)) {
            _tmpArtistBio = null
          } else {
            _tmpArtistBio = _stmt.getText(_columnIndexOfArtistBio)
          }
          _result = ArtistEntity2(_tmpName,_tmpCoverUri,_tmpArtistBio)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun getAll(): List<ArtistEntity2> {
    val _sql: String = "SELECT * FROM artist"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCoverUri: Int = getColumnIndexOrThrow(_stmt, "coverUri")
        val _columnIndexOfArtistBio: Int = getColumnIndexOrThrow(_stmt, "artistBio")
        val _result: MutableList<ArtistEntity2> = mutableListOf()
        // An empty table gives an empty list, never null.
        while (_stmt.step()) {
          val _item: ArtistEntity2
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCoverUri: String
          _tmpCoverUri = _stmt.getText(_columnIndexOfCoverUri)
          val _tmpArtistBio: String?
          if (_stmt.isNull(_columnIndexOfArtistBio)) {
            _tmpArtistBio = null
          } else {
            _tmpArtistBio = _stmt.getText(_columnIndexOfArtistBio)
          }
          _item = ArtistEntity2(_tmpName,_tmpCoverUri,_tmpArtistBio)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun countArtists(): Int {
    val _sql: String = "SELECT COUNT(*) FROM artist"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always returns exactly one row, so the 0 branch is only a fallback.
        if (_stmt.step()) {
          val _tmp: Int
          // Narrowing with toInt() wraps any count above Int.MAX_VALUE.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Write with isReadOnly false inside a transaction. A name that matches no row is not an error.
   */
  override suspend fun deleteByName(name: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM artist WHERE name = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    _stmt.bindText(_argIndex, name)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM artist"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
