package app.player.ui2

import androidx.core.view.isVisible
import app.media.functions.AudioListFragment
import app.settings.handlers.QuickAccessSettingsFragment
import app.ui.library.MusicLibraryCache
import app.ui.library.ScannedLibrary
import app.viewmodel.AlbumArtworkLoader
import ink.trantor.coneplayer.store.PlaybackList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil

/** Job 13: the player page's favourite button puts the playing song in Favourites (the home tile's list shows it); a second tap takes it out. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FavouriteButtonJobTest {
    @Test
    fun favouriteTapPutsThePlayingSongInFavouritesAndASecondTapTakesItOut() {
        val lib = ScannedLibrary(listOf("a/one", "Ann", "Blue", "Rock"))
        try {
            val pins = QuickAccessSettingsFragment()
            pins.show(lib.activity.supportFragmentManager, "QuickAccessPinsBottomSheet")
            idleUntil { pins.isResumed }
            pins.binding.flag2.performClick()
            pins.dismiss()
            lib.app.player.playQueue(runBlocking(Dispatchers.IO) { AlbumArtworkLoader().load() }.filter { it.title == "one" }, 0, true)
            val page = lib.app.page
            idleUntil { page.binding?.titleText?.text?.toString() == "one" }
            fun favourites(): List<String> {
                val home = lib.await<MusicLibraryCache>()
                idleUntil { lib.rows(home).any { it is PlaybackList } }
                lib.row(home) { it is PlaybackList }.performClick()
                val sheet = lib.await<AudioListFragment>()
                // The sheet titles itself once its songs are read.
                idleUntil { sheet.binding?.titleText?.isVisible == true }
                return lib.titles(sheet).also { sheet.dismiss() }
            }
            page.binding!!.likeButton!!.performClick()
            idleUntil { page.binding?.likeButton?.imageTintList != null }
            assertEquals(listOf("one"), favourites())
            page.binding!!.likeButton!!.performClick()
            idleUntil { page.binding?.likeButton?.imageTintList == null }
            assertEquals(emptyList<String>(), favourites())
        } finally {
            lib.close()
        }
    }
}
