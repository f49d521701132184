/*
 * Writes a new integer into the IntKV row keyed audio_filter_duration and returns how many rows
 * changed. A result of 0 means no such row existed, and nothing is inserted in that case.
 */
package app.report

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class AudioFilterDurationUpdate(val duration: Int) : Function1<SQLiteConnection, Int> {
  public override operator fun invoke(it: SQLiteConnection): Int {
    val _stmt: SQLiteStatement = it.prepare("UPDATE IntKV SET _value = ? WHERE _key = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, duration.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, "audio_filter_duration")
      _stmt.step()
      return getTotalChangedRows(it)
    } finally {
      _stmt.close()
    }
  }
}
