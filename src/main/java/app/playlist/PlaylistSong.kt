/*
 * Room entity linking songs to playlists. A song is keyed by title, artist and album within a
 * playlist, so adding the same triple twice to one playlist violates the primary key. Each key
 * column also has its own index.
 */
package app.playlist

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "playlist_song",
    primaryKeys = ["playlistId", "title", "artist", "album"],
    indices = [
        Index(value = ["playlistId"]),
        Index(value = ["title"]),
        Index(value = ["artist"]),
        Index(value = ["album"])
    ]
)
data class PlaylistSong(
    @ColumnInfo(name = "playlistId")
    val playlistId: Long,

    @ColumnInfo(name = "title")
    val title: String,

    @ColumnInfo(name = "artist")
    val artist: String,

    @ColumnInfo(name = "album")
    val album: String,

    @ColumnInfo(name = "updateTime", defaultValue = "0")
    val updateTime: Long,

    @ColumnInfo(name = "orderIndex")
    val orderIndex: Int
)
