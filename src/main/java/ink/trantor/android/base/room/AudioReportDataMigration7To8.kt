/*
 * Rebuilds the AudioReportData table for schema version 8 by copy and swap: create a new table
 * with the target column definitions, copy every row across by column name, drop the old table and
 * rename the new one into place. The new definition adds defaults to event_session, list_type and
 * list_name, and these apply to later inserts that omit those columns, while copied rows keep
 * their values. The shared post-migration callback runs last, on the finished schema.
 */
package ink.trantor.android.base.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AudioReportDataMigration7To8: Migration(7, 8) {
    val postMigrateCallback = AppDatabase.PostMigrateCallback()
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_AudioReportData` (`id` INTEGER PRIMARY KEY " +
                    "AUTOINCREMENT NOT NULL, `event_name` TEXT NOT NULL, `event_date` " +
                    "INTEGER NOT NULL, `event_session` TEXT NOT NULL DEFAULT '', " +
                    "`audio_title` TEXT NOT NULL, `album_title` TEXT NOT NULL, `artist` " +
                    "TEXT NOT NULL, `play_time` INTEGER NOT NULL, `list_type` INTEGER " +
                    "NOT NULL DEFAULT -1, `list_name` TEXT NOT NULL DEFAULT '')"
        )
        // The SELECT names list_type and list_name, so the version 7 table must already have those
        // columns or this statement throws.
        connection.execSQL(
            "INSERT INTO `_new_AudioReportData` (`id`,`event_name`,`event_date`," +
                    "`event_session`,`audio_title`,`album_title`,`artist`,`play_time`," +
                    "`list_type`,`list_name`) SELECT `id`,`event_name`,`event_date`," +
                    "`event_session`,`audio_title`,`album_title`,`artist`,`play_time`," +
                    "`list_type`,`list_name` FROM `AudioReportData`"
        )
        // The drop has to come before the rename, which would otherwise fail because the name
        // AudioReportData is still taken.
        connection.execSQL(
            "DROP TABLE `AudioReportData`"
        )
        connection.execSQL(
            "ALTER TABLE `_new_AudioReportData` RENAME TO `AudioReportData`"
        )
        // Reached only after all four statements succeed; an exception from any of them skips it.
        postMigrateCallback.onPostMigrate(connection)
    }
}
