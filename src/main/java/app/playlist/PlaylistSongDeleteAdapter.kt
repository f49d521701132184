/*
 * Binds a PlaylistSong to a DELETE keyed on playlistId, title, artist and album, each at the
 * position of its placeholder; updateTime and orderIndex play no part in the match.
 */
package app.playlist

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class PlaylistSongDeleteAdapter : EntityDeleteOrUpdateAdapter<PlaylistSong>() {
    protected override fun createQuery(): String  = "DELETE FROM `playlist_song` WHERE `playlistId` = ? AND `title` = ? AND `artist` = ? AND `album` = ?"

    override fun bind(
        statement: SQLiteStatement,
        entity: PlaylistSong,
    ) {
        statement.bindLong(1, entity.playlistId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.artist)
        statement.bindText(4, entity.album)
    }
}
