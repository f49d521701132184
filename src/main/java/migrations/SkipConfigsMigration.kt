/*
 * Room migration that creates the skip_configs table, which stores intro and outro skip settings
 * for a target.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class SkipConfigsMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // The key (targetKey, matchType) allows one row per target for each match type. skipIntro
        // and skipOutro are stored as integers, and updatedAt records the last change.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `skip_configs` (" +
                "`targetKey` TEXT NOT NULL, " +
                "`matchType` INTEGER NOT NULL, " +
                "`skipIntro` INTEGER NOT NULL, " +
                "`skipOutro` INTEGER NOT NULL, " +
                "`updatedAt` INTEGER NOT NULL, " +
                "PRIMARY KEY(`targetKey`, `matchType`)" +
                ")"
        )
    }
}
