package app.main

import androidx.core.view.GravityCompat
import app.ui.library.MusicLibraryCache
import app.ui.library.ScannedLibrary
import ink.trantor.coneplayer.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil

/** The home's search (from its toolbar, beside the drawer icon): a keyword finds the artist in the artists section and their songs in the songs section. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SearchJobTest {
    @Test
    fun aKeywordFindsTheArtistAndTheirSongs() {
        val lib = ScannedLibrary(listOf("a/one", "Ann", "Blue", "Rock"), listOf("b/three", "Bob", "Red", "Jazz"))
        try {
            // The home's toolbar: its drawer icon opens the drawer, its search icon the search.
            val toolbar = lib.await<MusicLibraryCache>().playbackRepository.toolbar
            val main = lib.await<MainFragment2>()
            assertTrue(toolbar.getChildAt(0).isShown)
            toolbar.getChildAt(0).performClick()
            // Frames are not drawn here: the drawer's slide moves on as each frame's draw would move it.
            idleUntil { main.binding2.drawerLayout.run { computeScroll(); isDrawerOpen(GravityCompat.START) } }
            main.binding2.drawerLayout.closeDrawer(GravityCompat.START, false)
            assertTrue(toolbar.getChildAt(2).isShown)
            toolbar.getChildAt(2).performClick()
            idleUntil { main.binding2.searchView.isShown }
            main.binding2.searchView.editText.setText("Ann")
            val artists = lib.activity.getString(R.string.yishushuyibuqueding)
            val songs = lib.activity.getString(R.string.yinpinshuyibuqueding)
            // The library chip (checked at first) searches the songs alone.
            idleUntil { lib.texts(main.binding2.recyclerView).containsAll(listOf(songs, "one")) }
            assertTrue(artists !in lib.texts(main.binding2.recyclerView))
            // The "all" chip adds the artists' section, first.
            lib.click(lib.activity.getString(R.string.search_all), main.binding2.chipGroup)
            idleUntil { lib.texts(main.binding2.recyclerView).containsAll(listOf(artists, "Ann", songs, "one")) }
            val shown = lib.texts(main.binding2.recyclerView)
            assertTrue(shown.toString(), shown.indexOf(artists) < shown.indexOf(songs) && "three" !in shown)
        } finally {
            lib.close()
        }
    }
}
