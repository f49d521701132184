/*
 * Builds a version-5 statistics database by hand with raw SQLite, holding one play. It then opens
 * that database through Room's AppDatabase, which must migrate it. The migrated read must return
 * the old row unchanged, with the later columns filled by their defaults. A newly inserted row
 * must also sit beside the old one in the top-tracks query. The Room database is closed in finally
 * so the file is released.
 */
package ink.trantor.android.base.room

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.report.AudioReportData
import ink.trantor.coneplayer.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The oldest statistics database the app can update (version 5) keeps its plays through every migration to 19. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseMigrationTest {
    @Test
    fun version5PlaysSurviveEveryStepAndNewColumnsReadTheirDefaults() = runBlocking(Dispatchers.IO) {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        // A fresh Robolectric sandbox may lack the databases folder, and openOrCreateDatabase
        // fails without it.
        val file = app.getDatabasePath("old_trantor_db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `StringKV` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_key` TEXT NOT NULL, `_value` TEXT NOT NULL)")
            db.execSQL("CREATE TABLE `BooleanKV` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_key` TEXT NOT NULL, `_value` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE `AudioReportData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_name` TEXT NOT NULL, `event_date` INTEGER NOT NULL, `event_session` TEXT NOT NULL, `audio_title` TEXT NOT NULL, `album_title` TEXT NOT NULL, `artist` TEXT NOT NULL, `play_time` INTEGER NOT NULL, `list_type` INTEGER NOT NULL, `list_name` TEXT NOT NULL)")
            // The fixed id 7 lets the migrated row be compared field for field; the values follow
            // the column order of the table above.
            db.execSQL("INSERT INTO AudioReportData VALUES (7, 'event_tick', 1700000000000, 's', 'Old song', 'Album', 'Artist', 4000, 1, 'Liked')")
            // Sets SQLite's user_version, which is how Room learns the stored version and picks
            // the migrations to run.
            db.version = 5
        }
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "old_trantor_db").build()
        try {
            val dao = db.audioReportDataDao()
            // The three empty strings in the expected row are the values the migration gives
            // columns that version 5 lacked.
            assertEquals(
                listOf(AudioReportData(7, "event_tick", 1700000000000, "s", "Old song", "Album", "Artist", "", 4000, 1, "Liked", "", "")),
                dao.getTickEvents(0, Long.MAX_VALUE),
            )
            // An id of 0 lets the autoincrement key assign the next id.
            dao.insertReport(AudioReportData(0, "event_tick", 1700000001000, "t", "New song", "Album", "Artist", "Band", 1000, genre = "Rock", headphone = "Buds"))
            // The expected order puts the old 4000 ms play before the new 1000 ms one.
            assertEquals(listOf("Old song" to 4000L, "New song" to 1000L), dao.getTopTracks(0, Long.MAX_VALUE).map { it.audioTitle to it.totalPlayTime })
        } finally {
            db.close()
        }
    }
}
