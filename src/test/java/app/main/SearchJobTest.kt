package app.main

import app.ui.library.ScannedLibrary
import app.viewmodel.UiEvent
import ink.trantor.coneplayer.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil

/** Job 11: the home's search: a keyword finds the artist in the artists section and their songs in the songs section. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SearchJobTest {
    @Test
    fun aKeywordFindsTheArtistAndTheirSongs() {
        val lib = ScannedLibrary(listOf("a/one", "Ann", "Blue", "Rock"), listOf("b/three", "Bob", "Red", "Jazz"))
        try {
            // As the home's search icon does.
            lib.activity.playerViewModel.dispatch(UiEvent.ShowSearch)
            val main = lib.await<MainFragment2>()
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
