/*
 * Checks that the home screen's Genres entrance lists each genre of a library once, in name order,
 * and that tapping a genre opens a sheet of its songs. Three songs go straight into the audio
 * table before MainActivity starts. The test then waits for each screen's adapter to fill before
 * it reads or taps it, because loading runs off the main thread while the looper is paused.
 * Fragments are found through the whole fragment tree, and taps go to the nearest ancestor of a
 * label that has a click listener.
 */
package ui.adapter

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.album.GenreAlbumFragment
import app.audio.query2.AudioEntity
import app.ui.library.MusicLibraryCache
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.genre.GenreEntity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper

/** Home -> Genres shows each genre of the library; a genre opens the sheet of its songs. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GenreListFragmentTest {
    private val app get() = ApplicationProvider.getApplicationContext<MyApplication>()

    /**
     * The genre is the sixth constructor argument and the file path is derived from the title, so
     * "B" in "Rock" becomes filesDir/Music/B.flac; the other positional values are the same for
     * every song.
     */
    private fun song(title: String, genre: String) = AudioEntity(
        title, "Album $title", "Singer", "Singer", "2020", genre, 1, 9, 1, 1, "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", -1, "${app.filesDir}/Music/$title.flac", 200_000L, 1L, 1L, 10L, "flac", 44100, 16, 2, 900, "", "", -1L, -1L, "single", 0, "")

    /**
     * Depth-first, each parent before its children, so fragments hosted in child managers are
     * found as well as the activity's own.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Each round advances the paused main looper by 100 ms and sleeps 20 ms so background loaders
     * can post results. After 150 rounds (15 s of looper time) it returns the last result rather
     * than failing, so each caller wraps it in assertTrue.
     */
    private fun idleUntil(done: () -> Boolean): Boolean {
        repeat(150) { if (done()) return true; ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        return done()
    }

    /**
     * Depth-first exact string match that returns the first hit in child order, or null when no
     * TextView in the tree shows the text; visibility is not checked.
     */
    private fun findText(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findText(g.getChildAt(it), text) } }

    /** Taps the clickable view that holds the text [text], as a finger on that label would. */
    private fun tapText(root: View, text: String) {
        // The label may appear only after an adapter binds its rows, so the test waits for it
        // before the non-null read below.
        assertTrue(idleUntil { findText(root, text) != null })
        var v = findText(root, text)!!
        // Labels are often plain TextViews inside a clickable row, so the walk climbs parents
        // until one has a click listener.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    @Test
    fun genresListTheLibrarysGenresAndOpenTheirSongs() {
        // Granted before the activity is built, because setup() runs its whole start at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        // Rock is inserted with B before A, so the sorted order asserted later cannot come from
        // insertion order alone.
        runBlocking(Dispatchers.IO) { listOf(song("B", "Rock"), song("A", "Rock"), song("C", "Jazz")).forEach { app.audioDao2().insert(it) } }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val fm = controller.get().supportFragmentManager
        // The home library fragment must exist exactly once and hold items before its Genres
        // entrance is tapped.
        assertTrue(idleUntil { fragments(fm).filterIsInstance<MusicLibraryCache>().singleOrNull()?.adapter?.getCurrentItems()?.isNotEmpty() == true })
        tapText(fragments(fm).filterIsInstance<MusicLibraryCache>().single().requireView(), app.getString(R.string.genre))

        assertTrue(idleUntil { fragments(fm).filterIsInstance<GenreListFragment>().singleOrNull()?.adapter?.getCurrentItems()?.isNotEmpty() == true })
        val genres = fragments(fm).filterIsInstance<GenreListFragment>().single()
        // Two Rock songs and one Jazz song yield two genre entries sorted by name; mapNotNull
        // skips rows whose data is not a GenreEntity.
        assertEquals(listOf("Jazz", "Rock"), genres.adapter.getCurrentItems().mapNotNull { (it.data as? GenreEntity)?.name })
        tapText(genres.requireView(), "Rock")

        assertTrue(idleUntil { fragments(fm).filterIsInstance<GenreAlbumFragment>().singleOrNull()?.adapter?.getCurrentItems()?.isNotEmpty() == true })
        val sheet = fragments(fm).filterIsInstance<GenreAlbumFragment>().single()
        assertEquals("Rock", sheet.genre)
        // The sheet lists A before B even though B was inserted first.
        assertEquals(listOf("A", "B"), sheet.adapter.getCurrentItems().mapNotNull { (it.data as? AudioMediaEntity)?.title })
        controller.pause().stop().destroy()
        // A further second of looper time lets work posted during destroy run before the test
        // ends.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
