/*
 * Adds cue_start_time, cue_end_time and audio_type columns to Audio.
 */
package app.launch

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AudioCueMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(
    startVersion = startVersion, endVersion = endVersion
) {
    override fun migrate(connection: SQLiteConnection) {
        // Existing tracks get -1 for both times and 'single' for audio_type, since NOT NULL
        // columns added by ALTER TABLE need a default.
        connection.execSQL(
            sql = "ALTER TABLE `Audio` ADD COLUMN `cue_start_time` INTEGER NOT NULL DEFAULT -1"
        )
        connection.execSQL(
            sql = "ALTER TABLE `Audio` ADD COLUMN `cue_end_time` INTEGER NOT NULL DEFAULT -1"
        )
        connection.execSQL(
            sql = "ALTER TABLE `Audio` ADD COLUMN `audio_type` TEXT NOT NULL DEFAULT 'single'"
        )
    }
}
