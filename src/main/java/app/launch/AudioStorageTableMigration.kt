/*
 * Creates the AudioStorage table, which records a name, a URI, a recursive flag and a type for
 * each storage entry, keyed by an autoincrement id.
 */
package app.launch

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AudioStorageTableMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(
    startVersion = startVersion, endVersion = endVersion
) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            sql = "CREATE TABLE IF NOT EXISTS `AudioStorage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storage_name` TEXT NOT NULL, `storage_uri` TEXT NOT NULL, `storage_recursive` INTEGER NOT NULL, `storage_type` INTEGER NOT NULL)"
        )
    }
}
