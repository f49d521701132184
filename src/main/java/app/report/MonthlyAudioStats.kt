/*
 * Room table monthly_audio_stats with one row per yearMonth key, holding that month's totals and
 * its top artist, album and song with their play times.
 */
package app.report

import androidx.room.Entity

@Entity(tableName = "monthly_audio_stats", primaryKeys = ["yearMonth"])
data class MonthlyAudioStats(
    val yearMonth: String,
    val totalPlayTime: Long,
    val totalPlayCount: Long,
    val topArtist: String,
    val topArtistPlayTime: Long,
    val topAlbum: String,
    val topAlbumPlayTime: Long,
    val topSong: String,
    val topSongPlayTime: Long
)
