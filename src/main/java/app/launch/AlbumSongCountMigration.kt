/*
 * Adds a song_count column to Album, between whatever versions the caller passes to the
 * constructor.
 */
package app.launch

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AlbumSongCountMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(
    startVersion = startVersion, endVersion = endVersion
) {
    override fun migrate(connection: SQLiteConnection) {
        // Existing albums start at 0, because ALTER TABLE can only add a NOT NULL column that has
        // a non-null default.
        connection.execSQL(
            sql = "ALTER TABLE `Album` ADD COLUMN `song_count` INTEGER NOT NULL DEFAULT 0"
        )
    }
}
