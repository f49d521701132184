/*
 * Backs up a raw SQLite database named trantor_db through DatabaseBackup, empties it and restores
 * it from the backup file. It also checks that a stream that is not a backup is refused without
 * touching the data. The plain Application config keeps the app's own startup class out of the
 * test.
 */
package app.db.backup

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseBackupTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * Records the outcome; the test reads it right after each call, so it expects the callback to
     * have run by the time the call returns.
     */
    private class Result : DatabaseBackup.BackupCallback {
        var file: File? = null
        var failed = false
        override fun onSuccess(file: File) { this.file = file }
        override fun onFailure() { failed = true }
    }

    /**
     * Opens the database file directly and reads every name; List(c.count) advances the cursor
     * once per element.
     */
    private fun names(): List<String> =
        SQLiteDatabase.openDatabase(context.getDatabasePath("trantor_db").path, null, 0).use { db ->
            db.rawQuery("SELECT name FROM song", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        }

    @Test
    fun backupFileRestoresTheDatabase() {
        // The databases directory may not exist yet, hence mkdirs on its parent.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("trantor_db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE song(name TEXT)")
            it.execSQL("INSERT INTO song VALUES('a')")
        }
        val written = Result()
        DatabaseBackup.backupDatabase(context, context.cacheDir.path, "backup", written)
        val backup = written.file!!
        // Encrypted: the zip's "PK" header is not readable in the file
        assertFalse(backup.readBytes().copyOf(2).contentEquals("PK".toByteArray()))

        SQLiteDatabase.openDatabase(context.getDatabasePath("trantor_db").path, null, 0).use {
            // Emptied so that the restore's effect shows.
            it.execSQL("DELETE FROM song")
        }
        val restored = Result()
        DatabaseBackup.restoreDatabase(context, backup.inputStream(), restored)
        assertNotNull(restored.file)
        assertEquals(listOf("a"), names())

        // A file that is not a backup is refused
        val bad = Result()
        DatabaseBackup.restoreDatabase(context, "not a backup".byteInputStream(), bad)
        assertEquals(true, bad.failed)
        // The refused restore leaves the row from the first restore in place.
        assertEquals(listOf("a"), names())
    }
}
