/*
 * Room migration that creates monthly_audio_stats, one row per yearMonth with total play time and
 * count plus the top artist, album and song and their play times.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class MonthlyAudioStatsMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // Every column is NOT NULL with no default, so each insert must supply all nine values.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `monthly_audio_stats` (" +
                "`yearMonth` TEXT NOT NULL, " +
                "`totalPlayTime` INTEGER NOT NULL, " +
                "`totalPlayCount` INTEGER NOT NULL, " +
                "`topArtist` TEXT NOT NULL, " +
                "`topArtistPlayTime` INTEGER NOT NULL, " +
                "`topAlbum` TEXT NOT NULL, " +
                "`topAlbumPlayTime` INTEGER NOT NULL, " +
                "`topSong` TEXT NOT NULL, " +
                "`topSongPlayTime` INTEGER NOT NULL, " +
                "PRIMARY KEY(`yearMonth`)" +
                ")",
        )
    }
}
