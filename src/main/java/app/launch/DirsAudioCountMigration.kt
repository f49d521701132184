/*
 * Adds an audio_count column to dirs that starts at 0 for existing rows; the dirs table must
 * already exist, or ALTER TABLE fails.
 */
package app.launch

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class DirsAudioCountMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(
    startVersion = startVersion, endVersion = endVersion
) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            sql = "ALTER TABLE `dirs` ADD COLUMN `audio_count` INTEGER NOT NULL DEFAULT 0"
        )
    }
}
