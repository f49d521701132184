/*
 * Performs one of three actions chosen by kind, and each casts the single captured value to a
 * different type. Kind 0 looks up a StringKV by exact key. Kind 1 fills an ActionBuilder with a
 * wrapped block and no target. Any other kind forwards a silence-skip flag to the service bound to
 * a fragment. If kind and the captured type do not match, invoke throws ClassCastException.
 */
package app.report

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.player.ui2.AudioPlaybackFragment
import app.logging.logcat.safeInvoke
import app.player.action.ActionBuilder

class StringKvLookupBlock(arg: Any, val kind: Int) : Function1<Any?, Any?> {
  private val captured: Any? = arg

  @Suppress("UNCHECKED_CAST")
  public override operator fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      val it = captured as String
      val connection = p1 as SQLiteConnection
      val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM StringKV WHERE _key = ?")
      try {
        val _result: StringKV?
        var _argIndex: Int = 1
        // The key is bound before stepping. Only the first matching row is read, and no match
        // yields null.
        _stmt.bindText(_argIndex, it)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "_key")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "_value")
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          _result = StringKV(_tmpId,_tmpKey,_tmpValue)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    1 -> {
      val block = captured as Function0<Unit>
      val builder = p1 as ActionBuilder
      builder.`action` = safeInvoke(block)
      builder.`target` = null
      Unit
    }
    else -> {
      val this_ = captured as AudioPlaybackFragment
      val skipEnabled = p1 as Boolean
      val binder = this_.binder
      if (binder != null) {
        val controlService = binder.service
        val playerBinder = controlService.playerBinder
        // With no player binder only the service flag is stored; otherwise the player binder
        // applies the setting.
        if (playerBinder == null) {
          controlService.silenceSkipEnabled = skipEnabled
        } else {
          playerBinder.setSilenceSkip(skipEnabled)
        }
      }
      Unit
    }
  }
}
