/*
 * Checks that the albums list opened from the home's Albums entrance shows each album once, moves
 * an album pinned from its long-press menu to the top and saves that pin, and opens an album's
 * songs on tap. ScannedLibrary starts the app on three scanned songs, and every step waits until
 * the list or sheet shows the expected rows.
 */
package ui.album2

import android.view.View
import app.player2.AlbumAudioBottomSheet
import app.ui.MenuBottomSheetFragment
import app.ui.library.ScannedLibrary
import ink.trantor.android.media.audio.AlbumEntity
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil

/** The albums list from the home's Albums entrance: an album pinned from its menu leads the list; a tap opens its songs. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AlbumListJobTest {
    @Test
    fun aPinnedAlbumLeadsTheListAndAnAlbumOpensItsSongs() {
        // Two songs share the album Blue and one is in Red, so the list has two albums.
        val lib = ScannedLibrary(listOf("a/one", "Ann", "Blue", "Rock"), listOf("a/two", "Ann", "Blue", "Rock"), listOf("b/three", "Bob", "Red", "Jazz"))
        try {
            lib.click(lib.activity.getString(R.string.album))
            val albums = lib.await<AlbumListFragment>()
            fun names() = lib.rows(albums).map { (it as AlbumEntity).album }
            // Before any pin, Blue comes ahead of Red.
            idleUntil { names() == listOf("Blue", "Red") }

            // The long-press goes to the row's frameLayout child, which opens the menu that holds
            // the pin item.
            lib.row(albums) { (it as AlbumEntity).album == "Red" }.findViewById<View>(R.id.frameLayout).performLongClick()
            lib.click(lib.activity.getString(R.string.pin), lib.await<MenuBottomSheetFragment>().requireView())
            idleUntil { names() == listOf("Red", "Blue") }
            // The pin is also checked in the favourite-album table, read off the main thread.
            assertEquals(listOf("Red"), runBlocking(Dispatchers.IO) { MyApplication.instance.getDatabase().favAlbumDao().getAll() }.map { it.album })

            lib.row(albums) { (it as AlbumEntity).album == "Blue" }.findViewById<View>(R.id.frameLayout).performClick()
            val sheet = lib.await<AlbumAudioBottomSheet>()
            // Tapping Blue opens a sheet that holds both of that album's songs.
            idleUntil { lib.titles(sheet).containsAll(listOf("one", "two")) }
        } finally {
            lib.close()
        }
    }
}
