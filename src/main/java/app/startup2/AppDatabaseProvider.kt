/*
 * Builds the Room database file "trantor_db" against the application context; each invoke call
 * constructs a separate AppDatabase instance.
 */
package app.startup2

import androidx.room.Room
import ink.trantor.android.base.room.AppDatabase
import ink.trantor.coneplayer.MyApplication

class AppDatabaseProvider(
    private val application: MyApplication
) : Function0<AppDatabase> {

    override fun invoke(): AppDatabase {
        return Room.databaseBuilder(
            application,
            AppDatabase::class.java,
            "trantor_db"
        ).build()
    }
}
