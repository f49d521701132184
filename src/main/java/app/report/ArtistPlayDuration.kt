/*
 * Carries one artist and its summed play time from a query row.
 */
package app.report

import androidx.room.ColumnInfo

data class ArtistPlayDuration(
    @ColumnInfo(name = "artist") val artist: String,
    @ColumnInfo(name = "totalPlayTime") val totalPlayTime: Long
)
