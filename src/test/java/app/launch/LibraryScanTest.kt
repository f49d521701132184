/*
 * Builds a music folder under /storage with two tagged wav files, a cue sheet and a text file. It
 * serves the folder through MediaIndex, a content provider that answers media queries by walking
 * it. The first test adds the folder through StorageViewModel and calls scan(), checking tags,
 * artists and folder counts, then rescans after no change, a changed file and a removed file. The
 * second starts MainActivity, adds the folder as the folder picker does, and reads the library
 * home and song list on screen. clean() quits the scanner's and TagFetcher's loopers after each
 * test.
 */
package app.launch

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore.Audio.Media
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.playlist2.FileListFragment
import app.tags.TagFetcher
import app.tags.TestAudio
import app.ui.library.MusicLibraryCache
import app.viewmodel.StorageViewModel
import app.viewmodel.UiEvent
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/**
 * A music folder is added and scanned into the library, then scanned again as it changes. The
 * folder sits under /storage as on a device, since the sync only keeps such rows up to date.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryScanTest {
    /**
     * The nanoTime suffix gives each run its own folder.
     */
    private val folder = File("/storage/emulated/0/Music/scan-test-${System.nanoTime()}")
    private val app get() = MyApplication.instance

    @After
    fun clean() {
        folder.deleteRecursively()
        // quitSafely lets messages already due run, then ends the looper.
        app.scanner.handler.looper.quitSafely()
        TagFetcher.handler.looper.quitSafely()
    }

    @Test
    fun addedFolderIsScannedIntoTheLibraryAndKeptInStep() {
        // Silences the tag library's logging while files are tagged and read.
        Logger.getLogger("org.jaudiotagger").level = Level.OFF
        folder.mkdirs()
        val a = song("a.wav", "Song A", "Singer", 1)
        val b = song("b.wav", "Song B", "Guest", 2)
        // A cue sheet splits a file only for Pro users: no activation code is valid, so a stays one song.
        File(folder, "a.cue").writeText("FILE \"a.wav\" WAVE\nTRACK 01 AUDIO\nTITLE \"Part\"\nINDEX 01 00:00:00\n")
        // MediaIndex lists only .wav files, so this file never reaches the scan.
        File(folder, "notes.txt").writeText("not audio")
        // "media" is the MediaStore authority, so the view model's media queries land on
        // MediaIndex.
        Robolectric.setupContentProvider(MediaIndex::class.java, "media")
        val storage = ViewModelProvider(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[StorageViewModel::class.java]
        // join waits for the folder row to be written before scanning.
        runBlocking(Dispatchers.IO) { storage.addFolderToDb(folder.path, null).join() }

        scan(storage)
        // Sorted by title so the lists below read A, then B.
        val audio = runBlocking(Dispatchers.IO) { app.audioDao2().getAllAudio() }.sortedBy { it.title }
        assertEquals(listOf("Song A", "Song B"), audio.map { it.title })
        assertEquals(listOf("Singer", "Guest"), audio.map { it.artist })
        assertEquals(listOf("Record", "Record"), audio.map { it.album })
        assertEquals(listOf("Jazz", "Jazz"), audio.map { it.genre })
        // MediaIndex reports track 0, so 1 and 2 must come from the tags.
        assertEquals(listOf(1, 2), audio.map { it.track })
        assertEquals(listOf("single", "single"), audio.map { it.audioType })
        assertEquals(listOf(1000L, 1000L), audio.map { it.duration })
        // Matches the 8000 passed to TestAudio.wav.
        assertEquals(8000, audio[0].sampleRate)
        assertEquals(listOf("Guest", "Singer"), runBlocking(Dispatchers.IO) { app.getArtistDao().getAll() }.map { it.name }.sorted())
        // The folder is stored by its canonical path, with the two wav files counted.
        assertEquals(listOf(folder.canonicalPath to 2), runBlocking(Dispatchers.IO) { app.getDirDao().getAllDirectories() }.map { it.path to it.audioCount })

        // Nothing changed: nothing is written.
        scan(storage)
        assertFalse(MediaScanner.scanning)
        // Equal rows, ids included, show the unchanged rescan wrote nothing.
        assertEquals(audio, runBlocking(Dispatchers.IO) { app.audioDao2().getAllAudio() }.sortedBy { it.title })

        // A changed file is read again, a removed one leaves the library, its artist too.
        TestAudio.tag(a, "Song A2", "Singer", "Record", "Jazz", 1)
        // MediaIndex reports modification times in whole seconds, so the time moves by 10 000 ms.
        // A shift within the same second would leave the reported date unchanged.
        a.setLastModified(a.lastModified() + 10_000)
        b.delete()
        scan(storage)
        val after = runBlocking(Dispatchers.IO) { app.audioDao2().getAllAudio() }
        assertEquals(listOf("Song A2"), after.map { it.title })
        // The changed file keeps its row id, so its row was updated in place.
        assertEquals(audio[0].id, after[0].id)
        assertEquals(listOf("Singer"), runBlocking(Dispatchers.IO) { app.getArtistDao().getAll() }.map { it.name })
        // One file remains counted for the folder after b is deleted.
        assertEquals(listOf(1), runBlocking(Dispatchers.IO) { app.getDirDao().getAllDirectories() }.map { it.audioCount })
    }

    @Test
    fun scannedSongsShowOnTheLibraryHomeAndInTheSongList() {
        folder.mkdirs()
        song("a.wav", "Song A", "Singer", 1)
        song("b.wav", "Song B", "Guest", 2)
        Robolectric.setupContentProvider(MediaIndex::class.java, "media")
        // Grants reading audio and posting notifications before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // Waits for the library home to resume before the folder is added.
        idleUntil { fragments(activity.supportFragmentManager).any { it is MusicLibraryCache && it.isResumed } }
        // As the music folders screen does once a folder is picked: add it, then sync the library.
        activity.mediaViewModel.addFolderToDb(folder.path) { activity.playerViewModel.dispatch(UiEvent.SyncMediaStore()) }

        // The home's "recently added" block shows the new album with its song count (no album artist tag: "unknown").
        val home = fragments(activity.supportFragmentManager).filterIsInstance<MusicLibraryCache>().single()
        idleUntil { texts(home.requireView()).contains("Record") }
        assertTrue(texts(home.requireView()).containsAll(listOf("unknown", "2")))
        // The library's "Songs" entrance opens the song list with both songs and their artists.
        var entrance: View = shown(home.requireView()).first { it is TextView && it.text == app.getString(R.string.song) }
        // The label itself may not take clicks, so this climbs to the nearest clickable ancestor.
        while (!entrance.isClickable) entrance = entrance.parent as View
        entrance.performClick()
        idleUntil { fragments(activity.supportFragmentManager).any { it is FileListFragment && texts(it.requireView()).contains("Song B") } }
        val songs = texts(fragments(activity.supportFragmentManager).filterIsInstance<FileListFragment>().single().requireView())
        // The artist may share a text with other words, so "Guest" is matched inside any text.
        assertTrue(songs.toString(), songs.containsAll(listOf("Song A", "Song B")) && songs.any { "Guest" in it })
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /**
     * Lists every fragment in the tree, each parent before its children.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * A view that is not shown hides its whole subtree, so only on-screen views are returned.
     */
    private fun shown(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View) = shown(view).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Runs up to 200 rounds of 100 ms looper time and a 20 ms sleep; the final assertion fails the
     * test if the condition never held.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * Writes a wav tagged with the given title, artist and track under album Record and genre
     * Jazz. It also registers a 1000 ms duration for its path with the metadata retriever shadow.
     */
    private fun song(name: String, title: String, artist: String, track: Int) = File(folder, name).apply {
        writeBytes(TestAudio.wav(8000))
        TestAudio.tag(this, title, artist, "Record", "Jazz", track)
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
    }

    // As a folder pick does: the music folders' files as the media index lists them, then the scan.
    private fun scan(storage: StorageViewModel) = runBlocking(Dispatchers.IO) {
        // querySongs reads the folder through MediaIndex; the LinkedHashMap of path to
        // modification date keeps the query's order.
        app.verifySignatureAndScan(null, storage.querySongs().associateTo(LinkedHashMap()) { it.path to it.dateModified })
    }

    /** The device's media index (the host's part): the audio files under the folder asked for. */
    class MediaIndex : ContentProvider() {
        override fun onCreate() = true

        /**
         * The folder comes from the last selection argument with its "/%" LIKE suffix removed;
         * each .wav file under it becomes one row.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            File(args!!.last().removeSuffix("/%")).walk().filter { it.extension == "wav" }.forEach { f ->
                cursor.addRow(projection!!.map {
                    // Columns are filled by name; any column not listed gets the file's base name.
                    when (it) {
                        Media.DATA -> f.path
                        Media.SIZE -> f.length()
                        // Media dates are in seconds, so milliseconds are divided by 1000.
                        Media.DATE_ADDED, Media.DATE_MODIFIED -> f.lastModified() / 1000
                        Media.DURATION -> 1000
                        Media.TRACK -> 0
                        else -> f.nameWithoutExtension
                    }
                })
            }
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
