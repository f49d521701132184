/*
 * Runs one of two queries, chosen by kind. Kind 0 sums total_play_time over daily_audio_report.
 * Any other kind lists every playlist with its song count, most recently updated first. Both
 * prepare a statement on the passed SQLiteConnection and close it in finally, so an exception
 * while reading still releases it.
 */
package app.report

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount

class PlaylistQueryBlock(val kind: Int) : Function1<Any?, Any?> {
  public override operator fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      val _connection = p1 as SQLiteConnection
      val _sql: String = "SELECT IFNULL(SUM(total_play_time), 0) FROM daily_audio_report"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        // An aggregate without GROUP BY returns one row, and IFNULL makes it 0 on an empty table,
        // so the 0L fallback only covers a step that yields no row.
        if (_stmt.step()) {
          _result = _stmt.getLong(0)
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    else -> {
      val connection = p1 as SQLiteConnection
      val _sql: String = """
        |
        |        SELECT 
        |            p.id,
        |            p.name,
        |            p.coverPath,
        |            p.description,
        |            p.createTime,
        |            p.updateTime,
        |            p.isPined,
        |            p.type,
        |            COUNT(ps.playlistId) AS songCount
        |        FROM playlist AS p
        |        LEFT JOIN playlist_song AS ps
        |            ON p.id = ps.playlistId
        |        GROUP BY 
        |            p.id,
        |            p.name,
        |            p.coverPath,
        |            p.description,
        |            p.createTime,
        |            p.updateTime,
        |            p.isPined,
        |            p.type
        |        ORDER BY p.updateTime DESC
        |    
        """.trimMargin()
      val _stmt: SQLiteStatement = connection.prepare(_sql)
      try {
        val _result: MutableList<PlaylistWithSongCount> = mutableListOf()
        // Columns are read by position 0 to 8, matching the SELECT list order, so the SQL and
        // these indexes must change together.
        while (_stmt.step()) {
          val _item: PlaylistWithSongCount
          val _tmpId: Long
          _tmpId = _stmt.getLong(0)
          val _tmpName: String
          _tmpName = _stmt.getText(1)
          val _tmpCoverPath: String?
          if (_stmt.isNull(2)) {
            _tmpCoverPath = null
          } else {
            _tmpCoverPath = _stmt.getText(2)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(3)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(3)
          }
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(4)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(5)
          val _tmpIsPined: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(6).toInt()
          // isPined is stored as an integer, and any nonzero value reads as true.
          _tmpIsPined = _tmp != 0
          val _tmpType: Int
          _tmpType = _stmt.getLong(7).toInt()
          val _tmpSongCount: Int
          // COUNT(ps.playlistId) counts only joined songs. A playlist with no songs still appears
          // through the LEFT JOIN, with songCount 0.
          _tmpSongCount = _stmt.getLong(8).toInt()
          _item =
              PlaylistWithSongCount(_tmpId,_tmpName,_tmpCoverPath,_tmpDescription,_tmpCreateTime,_tmpUpdateTime,_tmpIsPined,_tmpType,_tmpSongCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
