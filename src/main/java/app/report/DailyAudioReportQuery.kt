/*
 * Performs one of two actions, chosen by kind. Kind 0 takes a SQLiteConnection, runs SELECT * on
 * daily_audio_report and maps every row to a DailyAudioReport, closing the statement whatever
 * happens. Any other kind casts its argument to Boolean, reads MainActivity.splashDone and returns
 * Unit. Callers must pass an argument of the type the chosen kind expects, or the cast throws
 * ClassCastException.
 */
package app.report

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import ink.trantor.coneplayer.MainActivity

class DailyAudioReportQuery(val kind: Int) : Function1<Any?, Any?> {
  public override operator fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      val _connection = p1 as SQLiteConnection
      val _sql: String = "SELECT * FROM daily_audio_report"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before stepping, so the mapping holds
        // whatever column order SELECT * returns. A missing column throws instead of returning a
        // position.
        val _columnIndexOfDay: Int = getColumnIndexOrThrow(_stmt, "day")
        val _columnIndexOfTotalPlayTime: Int = getColumnIndexOrThrow(_stmt,
            "total_play_time")
        val _columnIndexOfPlayCount: Int = getColumnIndexOrThrow(_stmt,
            "play_count")
        val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt,
            "song_count")
        val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt,
            "album_count")
        val _columnIndexOfArtistCount: Int = getColumnIndexOrThrow(_stmt,
            "artist_count")
        val _result: MutableList<DailyAudioReport> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyAudioReport
          val _tmpDay: String
          _tmpDay = _stmt.getText(_columnIndexOfDay)
          val _tmpTotalPlayTime: Long
          _tmpTotalPlayTime = _stmt.getLong(_columnIndexOfTotalPlayTime)
          val _tmpPlayCount: Int
          // Counts are read as Long and narrowed with toInt, which keeps only the low 32 bits of
          // larger values.
          _tmpPlayCount = _stmt.getLong(_columnIndexOfPlayCount).toInt()
          val _tmpSongCount: Int
          _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount).toInt()
          val _tmpAlbumCount: Int
          _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
          val _tmpArtistCount: Int
          _tmpArtistCount = _stmt.getLong(_columnIndexOfArtistCount).toInt()
          _item =
              DailyAudioReport(_tmpDay,_tmpPlayCount,_tmpSongCount,_tmpAlbumCount,_tmpTotalPlayTime,_tmpArtistCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    else -> {
      // The emitted value is not used.
      p1 as Boolean
      MainActivity.splashDone
      Unit
    }
  }
}
