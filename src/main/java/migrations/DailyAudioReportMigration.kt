/*
 * Room migration that creates daily_audio_report, holding one row of playback totals for each day.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class DailyAudioReportMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // day is the primary key, so each day holds a single row with play time, play count, and
        // distinct song, album and artist counts.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `daily_audio_report` (`day` TEXT NOT NULL, " +
                "`total_play_time` INTEGER NOT NULL, `play_count` INTEGER NOT NULL, `song_count` INTEGER NOT " +
                "NULL, `album_count` INTEGER NOT NULL, `artist_count` INTEGER NOT NULL, PRIMARY KEY(`day`))"
        )
    }
}
