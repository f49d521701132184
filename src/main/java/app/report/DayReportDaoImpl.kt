/*
 * Reads the daily_audio_report table, returning its rows as DailyAudioReport objects plus a few
 * single-value aggregates. Each query opens a read-only connection without a transaction through
 * performBlocking or performSuspending. It then prepares its SQL, binds any argument and maps
 * columns by name. The statement is closed in a finally block, so it is released even when mapping
 * throws. The list readers block the calling thread, while the aggregate readers are suspend
 * functions.
 */
package app.report

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import ink.trantor.android.base.room.AppDatabase_Impl

@Suppress(
    "NAME_SHADOWING",
    "UNCHECKED_CAST",
    "DEPRECATION",
)
internal class DayReportDaoImpl(
    __db: AppDatabase_Impl,
) : DailyAudioReportDao {
  /**
   * Database that every query runs against, set once in init from the constructor argument.
   */
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Returns every report row, newest day first when day sorts as text; an empty table gives an
   * empty list.
   */
  public override fun getAll(): List<DailyAudioReport> {
    val _sql: String = "SELECT * FROM daily_audio_report ORDER BY day DESC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are looked up by name once, before stepping, so the column order of
        // SELECT * does not matter; a missing column throws.
        val _columnIndexOfDay: Int = getColumnIndexOrThrow(_stmt, "day")
        val _columnIndexOfTotalPlayTime: Int = getColumnIndexOrThrow(_stmt, "total_play_time")
        val _columnIndexOfPlayCount: Int = getColumnIndexOrThrow(_stmt, "play_count")
        val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "song_count")
        val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "album_count")
        val _columnIndexOfArtistCount: Int = getColumnIndexOrThrow(_stmt, "artist_count")
        val _result: MutableList<DailyAudioReport> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyAudioReport
          val _tmpDay: String
          _tmpDay = _stmt.getText(_columnIndexOfDay)
          val _tmpPlayCount: Int
          // Count columns are read as Long and narrowed with toInt, which keeps only the low 32
          // bits.
          _tmpPlayCount = _stmt.getLong(_columnIndexOfPlayCount).toInt()
          val _tmpSongCount: Int
          _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount).toInt()
          val _tmpAlbumCount: Int
          _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
          val _tmpTotalPlayTime: Long
          _tmpTotalPlayTime = _stmt.getLong(_columnIndexOfTotalPlayTime)
          val _tmpArtistCount: Int
          _tmpArtistCount = _stmt.getLong(_columnIndexOfArtistCount).toInt()
          _item = DailyAudioReport(_tmpDay, _tmpPlayCount, _tmpSongCount, _tmpAlbumCount,
              _tmpTotalPlayTime, _tmpArtistCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches days that start with year, because the pattern is year followed by '%'. Any % or _
   * inside year also acts as a wildcard. With no ORDER BY, row order is whatever SQLite returns.
   */
  public override fun getByYear(year: String): List<DailyAudioReport> {
    val _sql: String = "SELECT * FROM daily_audio_report WHERE day LIKE ? || '%'"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, year)
        val _columnIndexOfDay: Int = getColumnIndexOrThrow(_stmt, "day")
        val _columnIndexOfTotalPlayTime: Int = getColumnIndexOrThrow(_stmt, "total_play_time")
        val _columnIndexOfPlayCount: Int = getColumnIndexOrThrow(_stmt, "play_count")
        val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "song_count")
        val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "album_count")
        val _columnIndexOfArtistCount: Int = getColumnIndexOrThrow(_stmt, "artist_count")
        val _result: MutableList<DailyAudioReport> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyAudioReport
          val _tmpDay: String
          _tmpDay = _stmt.getText(_columnIndexOfDay)
          val _tmpPlayCount: Int
          _tmpPlayCount = _stmt.getLong(_columnIndexOfPlayCount).toInt()
          val _tmpSongCount: Int
          _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount).toInt()
          val _tmpAlbumCount: Int
          _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
          val _tmpTotalPlayTime: Long
          _tmpTotalPlayTime = _stmt.getLong(_columnIndexOfTotalPlayTime)
          val _tmpArtistCount: Int
          _tmpArtistCount = _stmt.getLong(_columnIndexOfArtistCount).toInt()
          _item = DailyAudioReport(_tmpDay, _tmpPlayCount, _tmpSongCount, _tmpAlbumCount,
              _tmpTotalPlayTime, _tmpArtistCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the smallest day as text, or null when the table has no rows.
   */
  public override suspend fun getMinDay(): String? {
    val _sql: String = "SELECT MIN(day) FROM (SELECT * FROM daily_audio_report)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: String?
        if (_stmt.step()) {
          // MIN over an empty table still yields one row holding NULL, and this branch maps that
          // row to null.
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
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
   * Runs a PlaylistQueryBlock built with 0 on a read-only connection and casts its result to Long;
   * a result that is not a Long throws ClassCastException.
   */
  public override suspend fun getTotalPlayTime(): Long =
      performSuspending(__db, true, false, PlaylistQueryBlock(0)) as Long

  /**
   * Counts distinct day values. COUNT always returns one row, so an empty table yields 0 through
   * the first branch.
   */
  public override suspend fun getDayCount(): Int {
    val _sql: String = "SELECT COUNT(DISTINCT day) FROM daily_audio_report"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
