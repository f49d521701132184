/*
 * Inserts IntKV rows for KvDaoImpl. bind fills createQuery's three placeholders in the order id,
 * _key, _value, widening the value to Long.
 */
package app.report

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class IntKvInsertAdapter : EntityInsertAdapter<IntKV>() {
  /**
   * An id of 0 is bound as NULL via nullif, and a constraint clash aborts with an exception.
   */
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `IntKV` (`id`,`_key`,`_value`) VALUES (nullif(?, 0),?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: IntKV) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.key)
    statement.bindLong(3, entity.value.toLong())
  }
}
