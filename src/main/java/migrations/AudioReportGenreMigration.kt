/*
 * Room migration that adds the genre text column to the existing AudioReportData table.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AudioReportGenreMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    /**
     * Existing rows receive the empty-string default, because the column is NOT NULL.
     */
    override fun migrate(connection: SQLiteConnection) {
        // 添加 genre 列
        connection.execSQL(
            "ALTER TABLE `AudioReportData` ADD COLUMN `genre` TEXT NOT NULL DEFAULT ''",
        )
    }
}
