/*
 * Inserts the given audio entity through the DAO's insert adapter on the supplied connection and
 * returns the id that insertAndReturnId yields.
 */
package app.audio.query2

import androidx.sqlite.SQLiteConnection

@Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
internal class InsertAudioTransaction(
    private val `$dao`: AudioDaoImpl,
    private val audio: AudioEntity,
) : (SQLiteConnection) -> Long {
  public override fun invoke(_connection: SQLiteConnection): Long =
      `$dao`.__insertAdapterOfAudioEntity.insertAndReturnId(_connection, audio)
}
