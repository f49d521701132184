/*
 * Adds a web_dav_config text column to Audio, and existing tracks get an empty string so the NOT
 * NULL constraint holds.
 */
package app.launch

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AudioWebDavMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(
    startVersion = startVersion, endVersion = endVersion
) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            sql = "ALTER TABLE `Audio` ADD COLUMN `web_dav_config` TEXT NOT NULL DEFAULT ''"
        )
    }
}
