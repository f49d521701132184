/*
 * Runs caller-supplied SQL, binding each string in args as text at indexes 1, 2, 3 in list order,
 * and returns column 0 of every result row as a list, closing the statement afterwards.
 */
package app.audio.query2

import androidx.sqlite.SQLiteConnection

@Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
internal class StringListQuery2(
  public val sql: String,
  public val args: List<String>,
) : (SQLiteConnection) -> List<String> {
  public override fun invoke(_connection: SQLiteConnection): List<String> {
    val _stmt = _connection.prepare(sql)
    try {
      var _argIndex = 1
      for(_item in args) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      val _result: MutableList<String> = mutableListOf<String>()
      while (_stmt.step()) {
        val _item_1: String
        _item_1 = _stmt.getText(0)
        _result.add(_item_1)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
