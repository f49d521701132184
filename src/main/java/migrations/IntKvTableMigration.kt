/*
 * Room migration that creates the IntKV table, which stores integer values under text keys.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class IntKvTableMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // _key has no unique constraint, so readers must cope with the same key appearing on
        // several rows.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `IntKV` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_key` " +
                "TEXT NOT NULL, `_value` INTEGER NOT NULL)"
        )
    }
}
