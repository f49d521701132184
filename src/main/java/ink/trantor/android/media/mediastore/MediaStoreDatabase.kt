package ink.trantor.android.media.mediastore

import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import app.audio.query2.ArtistDao
import app.audio.query2.AudioDao
import app.audio.query2.DirectoryDao
import app.audio.storage.StorageDao

/**
 * The music library (tracks, storages, folders, artists) in the trantor_mediastore_db file.
 * Room builds MediaStoreDatabase_Impl for it by name.
 */
abstract class MediaStoreDatabase : RoomDatabase() {
    abstract fun audioDao(): AudioDao
    abstract fun storageDao(): StorageDao
    abstract fun dirDao(): DirectoryDao
    abstract fun artistDao(): ArtistDao

    /** The spec of the 3 to 4 migration that drops the old tables. */
    class PostMigrateCallback : AutoMigrationSpec

    /** The spec of the 13 to 14 migration that rebuilds Audio. */
    class PostMigrateHelper : AutoMigrationSpec
}
