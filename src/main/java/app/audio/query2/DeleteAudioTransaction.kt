/*
 * Passes the given audio entity to the handle method of the DAO's update adapter on the supplied
 * connection and returns nothing.
 */
package app.audio.query2

import androidx.sqlite.SQLiteConnection

@Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
internal class DeleteAudioTransaction(
  private val `$dao`: AudioDaoImpl,
  private val audio: AudioEntity,
) : (SQLiteConnection) -> Unit {
  public override fun invoke(_connection: SQLiteConnection) {
    `$dao`.__updateAdapterOfAudioEntity.handle(_connection, audio)
  }
}
