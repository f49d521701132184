/*
 * Carries one album title and its summed play time from a query row.
 */
package app.report

import androidx.room.ColumnInfo

data class AlbumPlayDuration(
    @ColumnInfo(name = "albumTitle") val albumTitle: String,
    @ColumnInfo(name = "totalPlayTime") val totalPlayTime: Long
)
