/*
 * Creates the dirs table of paths, each tagged with a source_type that defaults to 0.
 */
package app.launch

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class DirsTableMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(
    startVersion = startVersion, endVersion = endVersion
) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            sql = "CREATE TABLE IF NOT EXISTS `dirs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `source_type` INTEGER NOT NULL DEFAULT 0)"
        )
        // The unique index allows each path once per source_type, for example one row for a path
        // with type 0 and another for the same path with type 1.
        connection.execSQL(
            sql = "CREATE UNIQUE INDEX IF NOT EXISTS `index_dirs_path_source_type` ON `dirs` (`path`, `source_type`)"
        )
    }
}
