package app.audio.query2

import androidx.room.ColumnInfo

/**
 * Fields map to the result columns artist, id and album. equals compares all three, which matches
 * hashCode.
 */
data class AudioArtistMinimalInfo(
  @ColumnInfo(name = "artist") val artist: String,
  @ColumnInfo(name = "id") val id: Long,
  @ColumnInfo(name = "album") val album: String
) {
  // Hash and text list the id first, then artist and album.
  override fun hashCode(): Int = (id.hashCode() * 31 + artist.hashCode()) * 31 + album.hashCode()

  override fun toString(): String = "AudioArtistMinimalInfo(id=$id, artist=$artist, album=$album)"
}
