/*
 * Holds one row of an album summary query, each property filled from the result column named in
 * its ColumnInfo; the years arrive as text, not numbers.
 */
package app.audio.query2

import androidx.room.ColumnInfo

/**
 * Album info for sync operations.
 */
data class AlbumSyncInfo(
  @ColumnInfo(name = "album")
  val album: String,
  @ColumnInfo(name = "album_artist")
  val albumArtist: String,
  @ColumnInfo(name = "first_year")
  val firstYear: String,
  @ColumnInfo(name = "last_year")
  val lastYear: String,
  @ColumnInfo(name = "song_count")
  val songCount: Int,
) {
  override fun toString(): String {
    return "AlbumSyncInfo(album=$album, albumArtist=$albumArtist, firstYear=$firstYear, " +
      "lastYear=$lastYear, songCount=$songCount)"
  }
}
