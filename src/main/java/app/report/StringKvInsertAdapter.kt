package app.report

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Inserts StringKV rows for KvDaoImpl. bind fills createQuery's three placeholders in the order
 * id, _key, _value, binding both text fields as given.
 */
internal class StringKvInsertAdapter : EntityInsertAdapter<StringKV>() {
  /**
   * An id of 0 is sent as NULL through nullif, and a constraint clash aborts the insert with an
   * exception.
   */
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `StringKV` (`id`,`_key`,`_value`) VALUES (nullif(?, 0),?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: StringKV) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.key)
    statement.bindText(3, entity.value)
  }
}
