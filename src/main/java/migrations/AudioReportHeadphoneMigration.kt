/*
 * Room migration that adds the headphone text column to the existing AudioReportData table.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AudioReportHeadphoneMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    /**
     * Existing rows receive the empty-string default, because the column is NOT NULL.
     */
    override fun migrate(connection: SQLiteConnection) {
        // 添加 headphone 列
        connection.execSQL(
            "ALTER TABLE `AudioReportData` ADD COLUMN `headphone` TEXT NOT NULL DEFAULT ''",
        )
    }
}
