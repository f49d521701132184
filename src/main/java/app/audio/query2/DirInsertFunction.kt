/*
 * Wraps a single directory insert as a connection callback that returns the new row id from
 * dirAdapter.
 */
package app.audio.query2

import androidx.sqlite.SQLiteConnection

/**
 * Function to insert a single directory.
 */
class DirInsertFunction(private val dao: DirDaoImpl, private val entity: Dir) :
  Function1<SQLiteConnection, Long> {
  override fun invoke(_connection: SQLiteConnection): Long {
    return dao.dirAdapter.insertAndReturnId(_connection, entity)
  }
}
