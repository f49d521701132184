/*
 * Scans a library whose only song has the artist "Ann;Bob" and opens Settings from the drawer. On
 * the artist split sheet it ticks the ";" chip and saves. It then checks the saved state through
 * the disabled save button, the parsed separators and the toast. A media scan is started from
 * Settings, and the test waits until both the artist table and the Artists list hold exactly Ann
 * and Bob.
 */
package app.settings.handlers

import app.ui.library.ScannedLibrary
import artist.ui.ArtistFragment
import ink.trantor.android.media.audio.ArtistEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment
import ink.trantor.coneplayer.ui.personal.settings.openFromDrawer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import playback.TestAudio.idleUntil

/** Settings -> artist separators: ";" chosen and saved; after Settings -> media scan the Artists list holds each artist of "Ann;Bob", and no stale joined row. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ArtistSplitFragmentTest {
    @Test
    fun separatorsSavedOnTheSheetSplitTheArtistsAtTheNextMediaScan() {
        val lib = ScannedLibrary(listOf("a/one", "Ann;Bob", "Blue", "Rock"))
        try {
            val settings = lib.app.openFromDrawer<SettingsFragment>(R.id.nav_setting).binding24!!
            settings.artistSplitItem.performClick()
            val sheet = lib.await<ArtistSplitFragment>()
            // Each pair holds a chip and its separator text, and single() fails unless exactly one
            // chip carries ";".
            sheet.chipPairs.single { it.second == ";" }.first.performClick()
            sheet.binding.saveButton.performClick()
            // Saved: the screen matches the stored settings again.
            assertFalse(sheet.binding.saveButton.isEnabled)
            // The parsed settings list " / " first and then the newly ticked ";"; the " / " chip
            // was not touched on the sheet.
            assertArrayEquals(arrayOf(" / ", ";"), AppSettings.parseArtistSplitSettings().enabledSeparators)
            assertEquals(lib.activity.getString(R.string.settings_artist_split_saved), ShadowToast.getTextOfLatestToast())
            sheet.dismiss()

            settings.mediaScanItem.performClick()
            // The scan rebuilds the artists from the new split; the list is read when it opens.
            idleUntil { runBlocking(Dispatchers.IO) { MyApplication.instance.getArtistDao().getAll().map { it.name } } == listOf("Ann", "Bob") }
            // Going back leaves Settings, so the home's Artists entrance can be clicked next.
            lib.activity.onBackPressedDispatcher.onBackPressed()
            lib.click(lib.activity.getString(R.string.artist))
            val artists = lib.await<ArtistFragment>()
            // The list is opened only after the table is rebuilt, so its rows must match the split
            // names.
            idleUntil { lib.rows(artists).map { (it as ArtistEntity).artist } == listOf("Ann", "Bob") }
        } finally {
            lib.close()
        }
    }
}
