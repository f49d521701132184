/*
 * Drives the Backup page of a started app against a temp file chosen through the shadow activity's
 * result and against a local WebDavServer over a temp folder. Each test writes known data through
 * the app's playlist DAO and settings repository, backs it up, changes it, restores it and checks
 * that the first values are back. Toasts and dialogs are read through Robolectric shadows;
 * dialog() returns the latest dialog, so it must only be called once the one wanted is shown. The
 * last test spans several app starts, so that the automatic backup runs at start.
 */
package ink.trantor.coneplayer.ui.personal.settings.backup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.playlist.Playlist
import com.google.android.material.textfield.TextInputLayout
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.ui.personal.settings.openFromDrawer
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import playback.TestAudio.idleUntil

/** The Backup page, opened from the drawer, backs the app's database up to a file or a WebDAV server and restores it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BackupFragmentTest {
    /**
     * A getter, so each use reads MyApplication.instance at that moment, across the app starts
     * within one test.
     */
    private val app get() = MyApplication.instance

    /**
     * Blocking on Dispatchers.IO keeps the DAO calls off the main thread; only the names are kept,
     * so the checks compare playlists by name.
     */
    private fun playlists() = runBlocking(Dispatchers.IO) { app.getPlaylistDao().getAllPlaylists().map { it.name } }

    /** The user's data: a playlist and a setting, then both changed after the backup. */
    private fun addData() = runBlocking(Dispatchers.IO) {
        app.getPlaylistDao().insertPlaylist(Playlist("Road trip"))
        app.settingsRepository().putString("backup_test", "kept")
    }

    private fun changeData() = runBlocking(Dispatchers.IO) {
        // Deletes every playlist named "Road trip" by its id, so it is back afterwards only if the
        // restore put it there.
        app.getPlaylistDao().getAllPlaylists().filter { it.name == "Road trip" }.forEach { app.getPlaylistDao().deletePlaylist(it.id) }
        app.settingsRepository().putString("backup_test", "changed")
    }

    private fun assertDataBack() {
        assertTrue(playlists().contains("Road trip"))
        // The default "" means that a missing key fails this check as well as the value "changed".
        assertEquals("kept", runBlocking(Dispatchers.IO) { app.settingsRepository().getString("backup_test", "") })
    }

    /** The system's document picker (the host's part) answers the page's request with [file]. */
    private fun StartedApp.pick(file: File) {
        val shadow = shadowOf(activity)
        // Waits until the page has launched its picker request; receiveResult then answers that
        // same intent with RESULT_OK and the file's uri.
        idleUntil { shadow.peekNextStartedActivityForResult() != null }
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /**
     * Waits until the latest toast shows the text of the string resource text.
     */
    private fun StartedApp.awaitToast(text: Int) = idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(text) }

    /**
     * The cast fails if the latest dialog is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun awaitDialog() {
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Its buttons are wired once it is shown.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theDatabaseExportedToAFileComesBackFromIt() {
        val file = File.createTempFile("backup", ".bak")
        val started = StartedApp()
        try {
            addData()
            val page = started.openFromDrawer<BackupFragment>(R.id.nav_music_library)
            // layout2 starts the export; the picked file is its target and the export-success
            // toast marks it written.
            page.binding!!.layout2.performClick()
            started.pick(file)
            started.awaitToast(R.string.action_export_success)
            changeData()
            // layout1 is the restore from a picked file, read back over the changed data.
            page.binding!!.layout1.performClick()
            started.pick(file)
            started.awaitToast(R.string.restore_success)
            assertDataBack()

            // A file that is no backup is refused, and the database stays as it is.
            val other = File.createTempFile("notes", ".txt").apply { writeText("not a backup") }
            // Restoring from a plain text file must end with the backup-failed toast while the
            // data restored just before stays unchanged.
            page.binding!!.layout1.performClick()
            started.pick(other)
            started.awaitToast(R.string.backup_failed)
            assertDataBack()
        } finally {
            started.close()
        }
    }

    @Test
    fun theDatabaseBackedUpToWebDavComesBackFromIt() {
        val folder = Files.createTempDirectory("dav").toFile()
        // Uploads land in a folder named by backup_directory_name under the server's root, and its
        // entries are counted below.
        val backups = File(folder, app.getString(R.string.backup_directory_name))
        val server = WebDavServer(folder)
        val started = StartedApp()
        try {
            addData()
            val page = started.openFromDrawer<BackupFragment>(R.id.nav_music_library)
            // layout6 opens the WebDAV account dialog.
            page.binding!!.layout6.performClick()
            awaitDialog()
            fun type(id: Int, text: String) = dialog().findViewById<TextInputLayout>(id)!!.editText!!.setText(text)
            type(R.id.pathLayout, "Home")
            type(R.id.accountLayout, "me")
            type(R.id.passwordLayout, "secret")
            // An address where no server answers is refused in the dialog.
            type(R.id.hostLayout, "http://127.0.0.1:1/")
            // Loopback port 1 has no server listening, so the dialog shows its errorInfo instead
            // of saving the account.
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idleUntil { dialog().findViewById<View>(R.id.errorInfo)!!.visibility == View.VISIBLE }
            // ifEmpty turns an empty server into null as well, so both "never set" and "set empty"
            // pass.
            assertNull(page.viewModel.storeFlow.value?.server?.ifEmpty { null })
            type(R.id.hostLayout, server.url)
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Once the account is saved, the page shows the path "Home" as the backup's name.
            idleUntil { page.viewModel.storeFlow.value?.server == server.url }
            assertEquals("Home", page.binding!!.backupNameText.text.toString())

            // layout4 uploads a backup; the check uses the fixed prefix of the latest-backup text,
            // formatted with an empty argument.
            page.binding!!.layout4.performClick()
            idleUntil { page.binding!!.latestBackupText.text.toString().startsWith(app.getString(R.string.profile_latest_backup_time, "")) }
            assertEquals(1, backups.list()!!.size)

            changeData()
            // layout3 lists the server's backups in a dialog; the single upload is its only row,
            // tapped and then restored with the positive button.
            page.binding!!.layout3.performClick()
            awaitDialog()
            val list = dialog().findViewById<RecyclerView>(R.id.webDavList)!!
            idleUntil { list.findViewHolderForAdapterPosition(0) != null }
            assertEquals(1, list.adapter!!.itemCount)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            started.awaitToast(R.string.restore_success)
            assertDataBack()

            // With the server gone by the time of the tap, the restore says why.
            page.binding!!.layout3.performClick()
            awaitDialog()
            idleUntil { dialog().findViewById<RecyclerView>(R.id.webDavList)!!.findViewHolderForAdapterPosition(0) != null }
            dialog().findViewById<RecyclerView>(R.id.webDavList)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // The server is closed after the row is chosen but before the restore is confirmed, so
            // the restore's request fails.
            server.close()
            // The count before the tap: a rise shows that the failed restore showed a toast,
            // whatever its text.
            val toasts = ShadowToast.shownToastCount()
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idleUntil { ShadowToast.shownToastCount() > toasts }
        } finally {
            started.close()
            server.close()
        }
    }

    @Test
    fun autoBackupUploadsAfterTheNextStart() {
        val folder = Files.createTempDirectory("dav").toFile()
        val server = WebDavServer(folder)
        var started = StartedApp()
        try {
            val page = started.openFromDrawer<BackupFragment>(R.id.nav_music_library)
            page.binding!!.layout6.performClick()
            awaitDialog()
            // The same four fields as in the test above, here with the working server's address
            // from the start.
            for ((id, text) in listOf(R.id.pathLayout to "Home", R.id.hostLayout to server.url, R.id.accountLayout to "me", R.id.passwordLayout to "secret"))
                dialog().findViewById<TextInputLayout>(id)!!.editText!!.setText(text)
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idleUntil { page.viewModel.storeFlow.value?.server == server.url }
            // The switch's state is waited on in the page's store before the app is closed, so the
            // next start reads it.
            page.binding!!.autoBackupSwitch.performClick()
            idleUntil { page.viewModel.storeFlow.value?.isAutoBackup == true }
            started.close()

            // The next start backs up by itself, into the folder whose backups the page restores, and says so.
            started = StartedApp()
            val backups = File(folder, app.getString(R.string.backup_directory_name))
            // The success toast comes from the new start alone, with no tap on the page.
            started.awaitToast(R.string.backup_success)
            // The start's backup also sets latestBackupTime in the store of the activity's
            // equalizerViewModel.
            assertTrue(started.activity.equalizerViewModel.storeFlow.value!!.latestBackupTime > 0)
            assertEquals(1, backups.list()!!.size)

            // With the server gone, the start says that the backup failed.
            started.close()
            // With the server closed before the third start, that start's automatic backup can
            // reach no server.
            server.close()
            started = StartedApp()
            started.awaitToast(R.string.backup_failed)
        } finally {
            started.close()
            server.close()
        }
    }
}
