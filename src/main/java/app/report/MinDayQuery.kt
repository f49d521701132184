/*
 * Kind 0 reads the earliest day string in daily_audio_report, or null when the table is empty.
 * Other kinds cast the argument to Boolean, read MainActivity.splashDone and return Unit.
 */
package app.report

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import ink.trantor.coneplayer.MainActivity

class MinDayQuery(val kind: Int) : Function1<Any?, Any?> {
  public override operator fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      val _connection = p1 as SQLiteConnection
      val _sql: String = """
        |
        |        SELECT MIN(day)
        |        FROM daily_audio_report
        |        
        """.trimMargin()
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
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
