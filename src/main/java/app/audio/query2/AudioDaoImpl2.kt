/*
 * Implements ArtistDao over a MediaStoreDatabase_Impl by passing each operation to Room's
 * performSuspending, which runs the given block on a database connection from a coroutine. Inserts
 * and deletes ask for a writable connection inside a transaction (false, true), while lookups,
 * listing and counting ask for a read-only one with no transaction (true, false). Most calls hand
 * the work to a function object built for that call; only counting and clearing prepare their SQL
 * inline.
 */
package app.audio.query2

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import ink.trantor.android.media.mediastore.MediaStoreDatabase_Impl

@Suppress("UNCHECKED_CAST")
class AudioDaoImpl2(
  __db: MediaStoreDatabase_Impl,
) : ArtistDao {
  private val __db: RoomDatabase

  val converters: ArtistInsertAdapter = ArtistInsertAdapter()
  init {
    this.__db = __db
  }

  override suspend fun insertArtist(artist: Artist) {
    performSuspending(__db, false, true, ArtistInsertFunction(this, artist))
  }

  override suspend fun insertArtists(artists: ArrayList<Artist>) {
    performSuspending(__db, false, true, ArtistBatchInsertFunction(this, artists))
  }

  /**
   * Null when no artist has that name. Reads use a read-only connection with no transaction.
   */
  override suspend fun getByName(name: String): Artist? =
    performSuspending(__db, true, false, ArtistLookupFunction(name, 0)) as Artist?

  override suspend fun getAll(): List<Artist> =
    performSuspending(__db, true, false, ArtistListFunction(0)) as List<Artist>

  override suspend fun countArtists(): Int {
    val _sql: String = "SELECT COUNT(*) FROM artists"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) yields one row even on an empty table, so the 0 branch is reached only if step
        // finds no row; the count is read as a Long and narrowed to Int.
        if (_stmt.step()) {
          val _tmp: Int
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

  override suspend fun deleteByName(name: String) {
    performSuspending(__db, false, true, ArtistDeleteFunction(name, 0))
  }

  override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM artists"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
