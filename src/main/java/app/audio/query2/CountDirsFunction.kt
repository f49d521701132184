/*
 * Counts rows in the dirs table over the given connection, narrowing SQLite's long result to Int
 * and returning 0 if no row is stepped.
 */
package app.audio.query2

import androidx.sqlite.SQLiteConnection

/**
 * Function to count total directories.
 */
class CountDirsFunction : Function1<SQLiteConnection, Int> {
  override fun invoke(_connection: SQLiteConnection): Int {
    val _sql: String = "SELECT COUNT(*) FROM dirs"
    _connection.prepare(_sql).use { _stmt ->
      if (_stmt.step()) {
        return _stmt.getLong(0).toInt()
      } else {
        return 0
      }
    }
  }
}
