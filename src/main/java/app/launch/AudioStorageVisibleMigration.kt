/*
 * Adds a visible flag to AudioStorage; SQLite stores the true default as the integer 1, so every
 * existing storage row starts out visible.
 */
package app.launch

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AudioStorageVisibleMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(
    startVersion = startVersion, endVersion = endVersion
) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            sql = "ALTER TABLE `AudioStorage` ADD COLUMN `visible` INTEGER NOT NULL DEFAULT true"
        )
    }
}
