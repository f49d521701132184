package app.audio.query2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Artist database entity.
 */
@Entity(
  tableName = "artists",
  indices = [Index(value = ["name"], unique = true)]
)
/**
 * Names are unique; a REPLACE insert of a known name swaps in a new row and id.
 */
data class Artist(
  @PrimaryKey(autoGenerate = true)
  val id: Long = 0,
  @ColumnInfo(name = "name")
  val name: String,
  @ColumnInfo(name = "song_count")
  val songCount: Int,
  @ColumnInfo(name = "album_count")
  val albumCount: Int
) {
  override fun toString(): String {
    return "Artist(id=$id, name=$name, songCount=$songCount, albumCount=$albumCount)"
  }
}
