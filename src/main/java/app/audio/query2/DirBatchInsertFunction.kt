/*
 * Wraps a batch directory insert as a connection callback, returning the row id of each inserted
 * Dir in list order.
 */
package app.audio.query2

import androidx.sqlite.SQLiteConnection

/**
 * Function to insert multiple directories in batch.
 */
class DirBatchInsertFunction(
  private val dao: DirDaoImpl,
  private val entities: ArrayList<Dir>
) :
  Function1<SQLiteConnection, List<Long>> {
  override fun invoke(_connection: SQLiteConnection): List<Long> {
    return dao.dirAdapter.insertAndReturnIdsList(_connection, entities)
  }
}
