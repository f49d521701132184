/*
 * Opens the artists list from a scanned three-song library and waits until Ann and Bob appear. It
 * pins Bob through the long-click menu and checks that the order flips. Then it taps Ann and waits
 * for her songs sheet. All of it runs inside try/finally so the library is always closed.
 */
package artist.ui

import album.sync.ArtistSongsFragment
import app.ui.MenuBottomSheetFragment
import app.ui.library.ScannedLibrary
import ink.trantor.android.media.audio.ArtistEntity
import ink.trantor.coneplayer.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil

/** The artists list from the home's Artists entrance: an artist pinned from its menu leads the list; a tap opens their songs. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ArtistListJobTest {
    @Test
    fun aPinnedArtistLeadsTheListAndAnArtistOpensTheirSongs() {
        // Ann has the songs titled one and two, and Bob has three, as the checks at the end rely
        // on.
        val lib = ScannedLibrary(listOf("a/one", "Ann", "Blue", "Rock"), listOf("a/two", "Ann", "Blue", "Rock"), listOf("b/three", "Bob", "Red", "Jazz"))
        try {
            lib.click(lib.activity.getString(R.string.artist))
            val artists = lib.await<ArtistFragment>()
            // Rows are cast to ArtistEntity, so the list's items must be artist entities.
            fun names() = lib.rows(artists).map { (it as ArtistEntity).artist }
            idleUntil { names() == listOf("Ann", "Bob") }

            lib.row(artists) { (it as ArtistEntity).artist == "Bob" }.performLongClick()
            // The menu option is found by its text inside the menu sheet's own view, not the
            // activity's.
            lib.click(lib.activity.getString(R.string.fav_this), lib.await<MenuBottomSheetFragment>().requireView())
            idleUntil { names() == listOf("Bob", "Ann") }

            lib.row(artists) { (it as ArtistEntity).artist == "Ann" }.performClick()
            val sheet = lib.await<ArtistSongsFragment>()
            idleUntil { lib.titles(sheet).containsAll(listOf("one", "two")) }
            // Bob's song must be missing, so the sheet lists only the tapped artist's songs.
            assertTrue("three" !in lib.titles(sheet))
        } finally {
            lib.close()
        }
    }
}
