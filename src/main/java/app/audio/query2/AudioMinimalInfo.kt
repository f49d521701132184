/*
 * Holds four columns of an Audio row; each ColumnInfo name must match a result column of the query
 * that fills it.
 */
package app.audio.query2

import androidx.room.ColumnInfo

public data class AudioMinimalInfo(
    @ColumnInfo(name = "data")
    public val `data`: String,
    @ColumnInfo(name = "audio_type")
    public val audioType: String,
    @ColumnInfo(name = "id")
    public val id: Long,
    @ColumnInfo(name = "date_modify")
    public val dateModify: Long,
)
