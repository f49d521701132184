/*
 * Room migration that creates the audio_hourly_trend table, which stores total play time per date
 * and hour.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AudioHourlyTrendMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // The composite key (date, hour) allows one row per hour of each date.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `audio_hourly_trend` (`date` TEXT NOT NULL, `hour` INTEGER NOT " +
                "NULL, `total_play_time` INTEGER NOT NULL, PRIMARY KEY(`date`, `hour`))",
        )
    }
}
