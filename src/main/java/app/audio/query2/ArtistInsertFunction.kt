/*
 * Wraps a single artist insert as a connection callback that passes the entity to
 * dao.converters.insert and returns Unit.
 */
package app.audio.query2

import androidx.sqlite.SQLiteConnection

/**
 * Function to insert a single artist.
 */
class ArtistInsertFunction(
  private val dao: AudioDaoImpl2,

  private val entity: Artist
) :
  Function1<SQLiteConnection, Any?> {
  override fun invoke(_connection: SQLiteConnection): Any? {
    dao.converters.insert(_connection, entity)
    return Unit
  }
}
