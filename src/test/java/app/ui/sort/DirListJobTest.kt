/*
 * Opens the home page's Folders entry on a three-folder library. Through each row's long-press
 * menu it pins one folder and hides another, and checks the list's order after each step. It ends
 * by checking that the hidden folder's song drops out of what the library loader returns.
 */
package app.ui.sort

import app.ui.MenuBottomSheetFragment
import app.ui.library.ScannedLibrary
import app.viewmodel.AlbumArtworkLoader
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.dir.DirEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil

/** The folders list from the home's Folders entrance: a pinned folder leads it, a hidden one goes last and leaves the library. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DirListJobTest {
    @Test
    fun aFolderIsPinnedAndAnotherHiddenFromTheLibrary() {
        val lib = ScannedLibrary(listOf("a/one", "Ann", "Blue", "Rock"), listOf("b/two", "Bob", "Red", "Jazz"), listOf("c/three", "Cat", "Green", "Pop"))
        try {
            lib.click(lib.activity.getString(R.string.folders))
            val dirs = lib.await<DirListFragment>()
            fun names() = lib.rows(dirs).map { (it as DirEntity).name }
            // Before any change, the folders are listed by name.
            idleUntil { names() == listOf("a", "b", "c") }
            // Long-presses the named folder's row, taps the action in the menu sheet and waits for
            // the sheet to close, so the next call finds a new sheet.
            fun menu(dir: String, action: Int) {
                lib.row(dirs) { (it as DirEntity).name == dir }.performLongClick()
                lib.click(lib.activity.getString(action), lib.await<MenuBottomSheetFragment>().requireView())
                idleUntil { lib.app.find<MenuBottomSheetFragment>() == null }
            }
            menu("c", R.string.artist_pin)
            idleUntil { names() == listOf("c", "a", "b") }
            menu("a", R.string.artist_block)
            // The hidden folder moves after the others, while the pinned one stays first.
            idleUntil { names() == listOf("c", "b", "a") }
            // The library now returns only the songs outside folder a.
            assertEquals(listOf("three", "two"), runBlocking(Dispatchers.IO) { AlbumArtworkLoader().load() }.map { it.title }.sorted())
        } finally {
            lib.close()
        }
    }
}
