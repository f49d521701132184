/*
 * Branch 0 deletes the StringKV row whose _key equals the captured string, on the passed
 * connection. Any other branch passes the Boolean argument to the captured AudioPlaybackFragment's
 * updateLrcButton.
 */
package app.report

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.player.ui2.AudioPlaybackFragment

class StringKvDeleteBlock(val target: Any?, val branch: Int) : Function1<Any?, Unit> {
  public override operator fun invoke(p1: Any?): Unit {
    when (branch) {
      0 -> {
        val it = target as String
        val connection = p1 as SQLiteConnection
        // Deleting a key that is not stored changes no rows and raises no error.
        val _stmt: SQLiteStatement = connection.prepare("DELETE FROM StringKV WHERE _key = ?")
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, it)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
      else -> {
        val this_ = target as AudioPlaybackFragment
        val enabled = p1 as Boolean
        this_.updateLrcButton(enabled)
      }
    }
  }
}
