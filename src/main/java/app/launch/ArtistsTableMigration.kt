/*
 * Creates the artists table, which holds per-artist song and album counts, plus a unique index so
 * that no two rows share a name.
 */
package app.launch

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class ArtistsTableMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(
    startVersion = startVersion, endVersion = endVersion
) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            sql = "CREATE TABLE IF NOT EXISTS `artists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `song_count` INTEGER NOT NULL, `album_count` INTEGER NOT NULL)"
        )
        // IF NOT EXISTS on both statements lets the migration run over an existing table or index
        // without failing.
        connection.execSQL(
            sql = "CREATE UNIQUE INDEX IF NOT EXISTS `index_artists_name` ON `artists` (`name`)"
        )
    }
}
