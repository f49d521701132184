/*
 * Kind 0 inserts the captured StringKV through the captured KvDaoImpl's stringKvAdapter on the
 * passed connection. Any other kind fills the passed ActionBuilder: the action is the captured
 * block wrapped by safeInvoke, and the target is the captured ClientException.
 */
package app.report

import app.client.ClientException
import app.logging.logcat.safeInvoke
import app.player.action.ActionBuilder
import androidx.sqlite.SQLiteConnection

class StringKvInsertBlock(val kind: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  public override operator fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      val this_ = first as KvDaoImpl
      val entity = second as StringKV
      val connection = p1 as SQLiteConnection
      this_.stringKvAdapter.insert(connection, entity)
      Unit
    }
    else -> {
      val block = first as Function0<Unit>
      val err = second as ClientException
      val builder = p1 as ActionBuilder
      builder.`action` = safeInvoke(block)
      builder.`target` = err
      Unit
    }
  }
}
