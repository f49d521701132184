/*
 * Room migration that creates the playlist table and the playlist_song table that holds each
 * playlist's songs. The four indexes on playlist_song are created only after that table exists.
 * Rows in playlist_song refer to a playlist only through the playlistId value.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class PlaylistTablesMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // isPined and type get defaults, so inserts that omit them still satisfy NOT NULL.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `playlist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT " +
                "NULL, `name` TEXT NOT NULL, `coverPath` TEXT, `description` TEXT, `createTime` INTEGER NOT " +
                "NULL, `updateTime` INTEGER NOT NULL, `isPined` INTEGER NOT NULL DEFAULT false, `type` INTEGER " +
                "NOT NULL DEFAULT 0)",
        )
        // A song is identified by its title, artist and album. The key includes playlistId, so a
        // song can appear at most once in each playlist, and orderIndex holds its position.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `playlist_song` (`playlistId` INTEGER NOT NULL, `title` TEXT " +
                "NOT NULL, `artist` TEXT NOT NULL, `album` TEXT NOT NULL, `updateTime` INTEGER NOT NULL " +
                "DEFAULT 0, `orderIndex` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `title`, `artist`, `album`))",
        )
        // Each of these single-column indexes lets rows be looked up by that column alone.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_playlist_song_playlistId` ON `playlist_song` (`playlistId`)",
        )
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_playlist_song_title` ON `playlist_song` (`title`)"
        )
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_playlist_song_artist` ON `playlist_song` (`artist`)",
        )
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_playlist_song_album` ON `playlist_song` (`album`)"
        )
    }
}
