/*
 * Inserts BooleanKV rows for KvDaoImpl. bind fills the three placeholders of createQuery's
 * statement in column order, storing the flag as 1 or 0.
 */
package app.report

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class BooleanKvInsertAdapter : EntityInsertAdapter<BooleanKV>() {
  /**
   * nullif turns an id of 0 into NULL, and OR ABORT makes a constraint clash throw.
   */
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `BooleanKV` (`id`,`_key`,`_value`) VALUES (nullif(?, 0),?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: BooleanKV) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.key)
    statement.bindLong(3, (if (entity.value) 1 else 0).toLong())
  }
}
