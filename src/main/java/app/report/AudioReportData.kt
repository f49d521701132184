/*
 * Room entity for one playback log row, holding event_date in epoch milliseconds, the play_time
 * that the AudioReportDao queries sum, and the track's title, album and artist as plain strings.
 */
package app.report

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, an id of 0 lets Room assign one on insert; eventSession defaults to empty,
 * and such rows are left out of the session summaries.
 */
@Entity
data class AudioReportData(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    @ColumnInfo(name = "event_name")
    val eventName:String,
    @ColumnInfo(name = "event_date")
    val eventDate:Long,
    @ColumnInfo(name= "event_session", defaultValue = "")
    val eventSession:String = "",
    @ColumnInfo(name = "audio_title")
    val audioTitle:String,
    @ColumnInfo(name = "album_title")
    val albumTitle:String,
    @ColumnInfo(name = "artist")
    val artist:String,
    @ColumnInfo(name= "album_artist", defaultValue = "")
    val albumArtist : String = "",
    @ColumnInfo(name= "play_time")
    val playTime:Long,
    @ColumnInfo (name = "list_type", defaultValue = "-1")
    val listType:Int = -1,
   @ColumnInfo(name = "list_name", defaultValue = "")
    val listName:String = "",
    @ColumnInfo(name = "genre", defaultValue = "")
    val genre:String = "",
    @ColumnInfo(name= "headphone", defaultValue = "")
    val headphone:String=""
)
