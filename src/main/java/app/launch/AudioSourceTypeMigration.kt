/*
 * Adds a source_type integer to Audio, and existing tracks get 0, the default that ALTER TABLE
 * needs for a NOT NULL column.
 */
package app.launch

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AudioSourceTypeMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(
    startVersion = startVersion, endVersion = endVersion
) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            sql = "ALTER TABLE `Audio` ADD COLUMN `source_type` INTEGER NOT NULL DEFAULT 0"
        )
    }
}
