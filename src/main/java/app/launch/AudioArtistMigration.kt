/*
 * Adds artist, album-artist and MIME-type text columns to Audio, then rebuilds the Artist and
 * Album tables. Each rebuild creates a _new_ table, copies the kept columns by id, drops the old
 * table, renames the new one into place and recreates its unique index. These steps must run in
 * that order, because copying after the drop would find no rows.
 */
package app.launch

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AudioArtistMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(
    startVersion = startVersion, endVersion = endVersion
) {
    override fun migrate(connection: SQLiteConnection) {
        // Each new column defaults to an empty string, so existing Audio rows satisfy NOT NULL.
        connection.execSQL(
            sql = "ALTER TABLE `Audio` ADD COLUMN `artist` TEXT NOT NULL DEFAULT ''"
        )
        connection.execSQL(
            sql = "ALTER TABLE `Audio` ADD COLUMN `album_artist` TEXT NOT NULL DEFAULT ''"
        )
        connection.execSQL(
            sql = "ALTER TABLE `Audio` ADD COLUMN `container_mime_type` TEXT NOT NULL DEFAULT ''"
        )
        connection.execSQL(
            sql = "ALTER TABLE `Audio` ADD COLUMN `sample_mime_type` TEXT NOT NULL DEFAULT ''"
        )
        // 重建 Artist 表
        connection.execSQL(
            sql = "CREATE TABLE IF NOT EXISTS `_new_Artist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `artist` TEXT NOT NULL)"
        )
        // Only id and artist are copied, so any other column of the old Artist table is gone after
        // the rebuild, while ids stay the same.
        connection.execSQL(
            sql = "INSERT INTO `_new_Artist` (`id`,`artist`) SELECT `id`,`artist` FROM `Artist`"
        )
        connection.execSQL(
            sql = "DROP TABLE `Artist`"
        )
        connection.execSQL(
            sql = "ALTER TABLE `_new_Artist` RENAME TO `Artist`"
        )
        // The index is created after the rename, because dropping the old table also dropped its
        // indexes.
        connection.execSQL(
            sql = "CREATE UNIQUE INDEX IF NOT EXISTS `index_Artist_artist` ON `Artist` (`artist`)"
        )
        // 重建 Album 表
        connection.execSQL(
            sql = "CREATE TABLE IF NOT EXISTS `_new_Album` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `album` TEXT NOT NULL, `album_artist` TEXT NOT NULL DEFAULT '', `first_year` TEXT NOT NULL, `last_year` TEXT NOT NULL)"
        )
        // album_artist is not in the column list, so every copied album gets the empty-string
        // default.
        connection.execSQL(
            sql = "INSERT INTO `_new_Album` (`id`,`album`,`first_year`,`last_year`) SELECT `id`,`album`,`first_year`,`last_year` FROM `Album`"
        )
        connection.execSQL(
            sql = "DROP TABLE `Album`"
        )
        connection.execSQL(
            sql = "ALTER TABLE `_new_Album` RENAME TO `Album`"
        )
        connection.execSQL(
            sql = "CREATE UNIQUE INDEX IF NOT EXISTS `index_Album_album_album_artist_first_year` ON `Album` (`album`, `album_artist`, `first_year`)"
        )
    }
}
