package ui.adapter

import app.album.GenreAlbumFragment
import app.ui.library.ScannedLibrary
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.genre.GenreEntity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil

/** Job 10: the genres list from the home's Genres entrance; a genre opens the songs tagged with it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GenreListJobTest {
    @Test
    fun aGenreOpensItsSongs() {
        val lib = ScannedLibrary(listOf("a/one", "Ann", "Blue", "Rock"), listOf("a/two", "Ann", "Blue", "Rock"), listOf("b/three", "Bob", "Red", "Jazz"))
        try {
            lib.click(lib.activity.getString(R.string.genre))
            val genres = lib.await<GenreListFragment>()
            idleUntil { lib.rows(genres).mapNotNull { (it as? GenreEntity)?.name }.sorted() == listOf("Jazz", "Rock") }
            lib.row(genres) { (it as? GenreEntity)?.name == "Rock" }.performClick()
            val sheet = lib.await<GenreAlbumFragment>()
            idleUntil { lib.titles(sheet).containsAll(listOf("one", "two")) }
            assertTrue("three" !in lib.titles(sheet))
        } finally {
            lib.close()
        }
    }
}
