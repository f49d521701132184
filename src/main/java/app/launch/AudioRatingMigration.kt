/*
 * Adds an integer rating column to Audio, and every existing track starts at -1 because the NOT
 * NULL column needs a default.
 */
package app.launch

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AudioRatingMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(
    startVersion = startVersion, endVersion = endVersion
) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            sql = "ALTER TABLE `Audio` ADD COLUMN `rating` INTEGER NOT NULL DEFAULT -1"
        )
    }
}
