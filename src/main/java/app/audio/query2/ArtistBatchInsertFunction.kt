/*
 * Wraps a batch artist insert as a connection callback that passes the whole list to
 * dao.converters.insert and returns Unit.
 */
package app.audio.query2

import androidx.sqlite.SQLiteConnection

/**
 * Function to insert multiple artists in batch.
 */
class ArtistBatchInsertFunction(
  private val dao: AudioDaoImpl2,
  private val entities: ArrayList<Artist>
) :
  Function1<SQLiteConnection, Any?> {
  override fun invoke(_connection: SQLiteConnection): Any? {
    dao.converters.insert(_connection, entities)
    return Unit
  }
}
