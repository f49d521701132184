/*
 * Room entity for one daily_audio_report row, keyed by the day string. It carries that day's play,
 * song, album and artist counts and its total play time. Equality, hashing and toString all cover
 * the same six fields.
 */
package app.report

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
  tableName = "daily_audio_report",
  primaryKeys = arrayOf("day"),
)
/**
 * Constructor parameters run day, playCount, songCount, albumCount, totalPlayTime, artistCount.
 * DailyAudioReportQuery passes values by position in this order, so reordering them would put
 * values in the wrong columns.
 */
class DailyAudioReport(
  @field:ColumnInfo(name = "day")
  public val day: String,
  @field:ColumnInfo(name = "play_count")
  public val playCount: Int,
  @field:ColumnInfo(name = "song_count")
  public val songCount: Int,
  @field:ColumnInfo(name = "album_count")
  public val albumCount: Int,
  @field:ColumnInfo(name = "total_play_time")
  public val totalPlayTime: Long,
  @field:ColumnInfo(name = "artist_count")
  public val artistCount: Int,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false
    other as DailyAudioReport
    if (day != other.day) return false
    if (totalPlayTime != other.totalPlayTime) return false
    if (playCount != other.playCount) return false
    if (songCount != other.songCount) return false
    if (albumCount != other.albumCount) return false
    if (artistCount != other.artistCount) return false
    return true
  }

  override fun hashCode(): Int {
    var result: Int = day.hashCode()
    // totalPlayTime is a Long, so its hash folds the upper and lower 32 bits together.
    result = 31 * result + totalPlayTime.hashCode()
    result = 31 * result + playCount.hashCode()
    result = 31 * result + songCount.hashCode()
    result = 31 * result + albumCount.hashCode()
    result = 31 * result + artistCount.hashCode()
    return result
  }

  override fun toString(): String =
      "DailyAudioReport(day=${day}, totalPlayTime=${totalPlayTime}, playCount=${playCount}, songCount=${songCount}, albumCount=${albumCount}, artistCount=${artistCount})"
}
