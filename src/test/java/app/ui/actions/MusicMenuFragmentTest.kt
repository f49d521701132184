/*
 * Creates tagged WAV songs known to the library and drives the song menu against them: song info
 * with copying a row, sharing to one named app, and moving a song to the trash. song() writes,
 * tags and inserts each file into the audio table. openSongMenu shows the menu and waits until its
 * header carries the title. The share and trash tests also register the file with a stub media
 * store provider, and the trash test links the song to a playlist and confirms both the app's
 * dialog and the system's delete request.
 */
package app.ui.actions

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import app.audio.query.AudioInfoFragment
import app.audio.query2.AudioEntity
import app.playlist.Playlist
import app.tags.TagFetcher
import app.tags.TestAudio
import app.viewmodel.ArtistRepositoryQuery
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.nio.file.Paths
import playback.TestAudio.entity
import playback.TestAudio.idleUntil

/** The song menu, as a song list opens it: song info, the song sent to one app, and the song moved to the trash. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, that the whole menu fits on
class MusicMenuFragmentTest {
    /**
     * The inserted row repeats the tags written to the file and takes its path and size from the
     * file itself, so the row and the file on disk agree.
     */
    private fun song(file: File, title: String) = file.apply {
        parentFile!!.mkdirs()
        writeBytes(TestAudio.wav(8000))
        TestAudio.tag(this, title, "Teresa", "Record", "Pop", 3)
        runBlocking(Dispatchers.IO) {
            // The 8000 sample rate, 16 bits, 1 channel and 128000 bit rate given here are what the
            // format chips below show as 8.0kHz, 16bits, 1ch and 128kbps.
            MyApplication.instance.audioDao2().insert(AudioEntity(
                title, "Record", "Teresa", "Teresa", "2020", "Pop", 3, 9, 1, 1, "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", -1, path, 1000L, 1L, 1L, length(), "wav", 8000, 16, 1, 128000, "", "", -1L, -1L, "single", 0, ""))
        }
    }

    private fun StartedApp.openSongMenu(file: File, title: String): MusicMenuFragment {
        // The tag passed to show is only the fragment's tag, because find locates the menu by its
        // type.
        MusicMenuFragment.newInstance(entity(file)).show(activity.supportFragmentManager, "PlaybackSettingsBottomSheet")
        // The sheet's header shows the song once the menu has found it in the library.
        idleUntil { shown(find<MusicMenuFragment>(), title) != null }
        return find()!!
    }

    @Test
    fun songInfoShowsTheFormatChipsAndTheTagsAndCopiesOne() {
        val app = StartedApp()
        try {
            val file = song(File(app.activity.cacheDir, "info.wav"), "Moon")
            val menu = app.openSongMenu(file, "Moon")
            // The format chips: container, bit rate, sample rate, bit depth, channels.
            idleUntil { listOf("wav", "128kbps", "8.0kHz", "16bits", "1ch").all { app.shown(menu, it) != null } }

            app.click({ menu }, app.activity.getString(R.string.check_audio_info))
            idleUntil { (app.find<AudioInfoFragment>()?.adapter?.itemCount ?: 0) > 0 }
            val info = app.find<AudioInfoFragment>()!!
            // Each adapter item wraps an AudioInfoEntity that pairs a tag's name with its value,
            // and the title row is located by its localized label string.
            val rows = info.adapter.getCurrentItems().map { it.data as AudioInfoEntity }
            val title = rows.indexOfFirst { it.name == app.activity.getString(R.string.audio_tag_title) }
            assertTrue(rows[title].value.contains("Moon"))
            assertTrue(rows.any { it.name == app.activity.getString(R.string.audio_tag_artist) && it.value.contains("Teresa") })
            // A long press copies the row's value.
            idleUntil { app.shown(info, rows[title].value) != null }
            // Walks up from the value's text view to the first long-clickable ancestor, which is
            // the row that handles the copy, and long-presses it.
            generateSequence<android.view.View>(app.shown(info, rows[title].value)) { it.parent as? android.view.View }.first { it.isLongClickable }.performLongClick()
            val clipboard = app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            assertEquals(rows[title].value, clipboard.primaryClip!!.getItemAt(0).text.toString())
        } finally {
            app.close()
        }
    }

    @Test
    fun shareSendsTheSongToTheOneAppItNames() {
        // The stub provider answers the media store's queries, and the song file is added to it so
        // the share has a content URI to send.
        val media = Robolectric.setupContentProvider(StartedApp.MediaStore::class.java, "media")
        val app = StartedApp()
        try {
            val file = song(File(app.activity.cacheDir, "send.wav"), "Send").also { media.files += it }
            val menu = app.openSongMenu(file, "Send")
            app.click({ menu }, app.activity.getString(R.string.share_with_other))
            idleUntil { shadowOf(app.activity).peekNextStartedActivity() != null }
            val intent = shadowOf(app.activity).nextStartedActivity
            assertEquals(Intent.ACTION_SEND, intent.action)
            // The send intent names a single target package instead of opening a chooser. Its
            // stream is the media-store URI with id 1, for the one file added to the provider.
            assertEquals("com.andrewkhandr.aspectpro", intent.component!!.packageName)
            assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1), intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        } finally {
            app.close()
        }
    }

    @Test
    fun trashedSongIsDeletedAndLeavesItsPlaylists() {
        // The device's shared storage, the music folder that the app adds at its first start.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/storage/emulated/0"))
        val media = Robolectric.setupContentProvider(StartedApp.MediaStore::class.java, "media")
        // A fresh folder name per run under the shared Music folder keeps this run's file apart
        // from any left by earlier runs.
        val dir = File("/storage/emulated/0/Music/trash-test-${System.nanoTime()}")
        val file = song(File(dir, "gone.wav"), "Gone").also { media.files += it }
        val playlists = ArtistRepositoryQuery()
        runBlocking(Dispatchers.IO) {
            // createPlaylist reports the new id through its callback, and insertSong then uses
            // that id to put the song in "Road".
            var id = -1L
            playlists.createPlaylist(Playlist("Road")) { id = it }
            playlists.insertSong(id, "Gone", "Teresa", "Record", false)
        }
        val songs = { runBlocking(Dispatchers.IO) { MyApplication.instance.getPlaylistSongDao().findSongsByDetails("Gone", "Teresa", "Record") } }
        // Precondition: the playlist holds exactly one matching song before the trash action.
        assertEquals(1, songs().size)
        val app = StartedApp()
        try {
            val menu = app.openSongMenu(file, "Gone")
            app.click({ menu }, app.activity.getString(R.string.move_trash))
            idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            // The system asks the user to allow the media store's delete; the user allows it.
            idleUntil { shadowOf(app.activity).lastIntentSenderRequest != null }
            // Dispatching RESULT_OK for the recorded request's code delivers the result the
            // activity gets when the user allows the delete.
            val request = shadowOf(app.activity).lastIntentSenderRequest
            app.activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent())
            // The library's sync drops the song, and from the playlists as its file is gone.
            idleUntil { runBlocking(Dispatchers.IO) { MyApplication.instance.audioDao2().findByPath(file.path) } == null }
            // The file on disk and the playlist entry are expected gone once the audio row is.
            assertFalse(file.exists())
            assertEquals(emptyList<Any>(), songs())
        } finally {
            app.close()
            dir.deleteRecursively()
            // The scanner's and TagFetcher's handler threads are quit so they don't keep the JVM
            // running after the test.
            MyApplication.instance.scanner.handler.looper.quitSafely()
            TagFetcher.handler.looper.quitSafely()
        }
    }
}
