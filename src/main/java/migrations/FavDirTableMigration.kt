/*
 * Room migration that creates the FavDir table, which records favorite directories with a
 * fav_time.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class FavDirTableMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // Only the autoincrement id is a key, so the same dir may appear more than once.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `FavDir` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT " +
                "NULL, `dir` TEXT NOT NULL, `fav_time` INTEGER NOT NULL)"
        )
    }
}
