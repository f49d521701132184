/*
 * Room entity for the playlist table, one row per playlist. The secondary constructor builds a
 * new, unsaved row, and withId returns a copy that carries a real key.
 */
package app.playlist

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "playlist")
data class Playlist(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "coverPath") val coverPath : String?,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "createTime") val createTime: Long,
    @ColumnInfo(name = "updateTime") val updateTime: Long,
    @ColumnInfo("isPined", defaultValue = "false") val isPined: Boolean,
    @ColumnInfo("type", defaultValue = "0") val type: Int,
) {
    constructor(name: String, createTime: Long = System.currentTimeMillis(), updateTime: Long = System.currentTimeMillis(), isPinned : Boolean = false,type: Int = 0) :
            this(0,name, null, null, createTime, updateTime, isPinned,type)

    fun withId(playlistId: Long): Playlist {
        return copy(id = playlistId)
    }
}
