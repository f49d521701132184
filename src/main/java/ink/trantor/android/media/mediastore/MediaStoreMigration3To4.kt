/*
 * Upgrades the media store database from schema 3 to 4 by dropping four tables, then passes the
 * same connection to the post-migrate callback.
 */
package ink.trantor.android.media.mediastore

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class MediaStoreMigration3To4 : Migration(3, 4) {
    private val callback = MediaStoreDatabase.PostMigrateCallback()

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE `Artist`")
        connection.execSQL("DROP TABLE `Album`")
        connection.execSQL("DROP TABLE `AudioArtist`")
        connection.execSQL("DROP TABLE `AlbumArtist`")

        // Runs only after all four drops have executed.
        callback.onPostMigrate(connection)
    }
}
