/*
 * Room migration that adds the album_artist text column to AudioReportData.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AudioReportAlbumArtistMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // SQLite needs a default for an added NOT NULL column, so existing rows get ''.
        connection.execSQL(
            "ALTER TABLE `AudioReportData` ADD COLUMN `album_artist` TEXT NOT NULL DEFAULT ''",
        )
    }
}
