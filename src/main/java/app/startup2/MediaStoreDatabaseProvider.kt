/*
 * Builds the Room database file "trantor_mediastore_db" against the application context; each
 * invoke call constructs a separate MediaStoreDatabase instance.
 */
package app.startup2

import androidx.room.Room
import ink.trantor.android.media.mediastore.MediaStoreDatabase
import ink.trantor.coneplayer.MyApplication

class MediaStoreDatabaseProvider(
    private val application: MyApplication
) : Function0<MediaStoreDatabase> {

    override fun invoke(): MediaStoreDatabase {
        return Room.databaseBuilder(
            application,
            MediaStoreDatabase::class.java,
            "trantor_mediastore_db"
        ).build()
    }
}
