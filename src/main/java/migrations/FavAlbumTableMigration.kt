/*
 * Room migration that creates the FavAlbum table, which records favorite albums with a fav_time.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class FavAlbumTableMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // An album is described by the album and album_artist pair, but neither is unique, so
        // duplicates are possible.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `FavAlbum` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT " +
                "NULL, `album` TEXT NOT NULL, `album_artist` TEXT NOT NULL, `fav_time` INTEGER NOT NULL)"
        )
    }
}
