package app.audio.query2

import androidx.sqlite.SQLiteConnection

/**
 * Function that deletes an artist by name.
 */
class ArtistDeleteFunction(private val fTarget: Any, private val fId: Int) :
  Function1<Any?, Any?> {
  /**
   * Needs a String target and a connection.
   */
  override fun invoke(input: Any?): Any? {
    when (fId) {
      else -> {
        val name: String = fTarget as String
        val _connection: SQLiteConnection = input as SQLiteConnection
        val _sql: String = "DELETE FROM artists WHERE name = ?"
        _connection.prepare(_sql).use { _stmt ->
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, name)
          // A missing name deletes nothing and still returns Unit.
          _stmt.step()
        }
        return Unit
      }
    }
  }
}
