package app.player.ui2

import android.graphics.Color
import androidx.core.view.isVisible
import app.media.functions.AudioListFragment
import app.settings.handlers.QuickAccessSettingsFragment
import app.tags.TagFetcher
import app.ui.library.MusicLibraryCache
import app.ui.library.ScannedLibrary
import app.viewmodel.AlbumArtworkLoader
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.mediacontroller.MediaControlService.RepeatMode
import ink.trantor.coneplayer.store.PlaybackList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import playback.TestAudio.idleUntil

/** The player page's favourite button puts the playing song in Favourites (the home tile's list shows it); a second tap takes it out. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FavouriteButtonJobTest {
    /** Pins the Favourites tile to the library home, as its quick access sheet does. */
    private fun ScannedLibrary.pinFavourites() {
        val pins = QuickAccessSettingsFragment()
        pins.show(activity.supportFragmentManager, "QuickAccessPinsBottomSheet")
        idleUntil { pins.isResumed }
        pins.binding.flag2.performClick()
        pins.dismiss()
    }

    /** The songs that the home's Favourites tile of [app] lists. */
    private fun ScannedLibrary.favourites(app: StartedApp = this.app): List<String> {
        idleUntil { app.find<MusicLibraryCache>()?.isResumed == true }
        val home = app.find<MusicLibraryCache>()!!
        idleUntil { rows(home).any { it is PlaybackList } }
        row(home) { it is PlaybackList }.performClick()
        idleUntil { app.find<AudioListFragment>()?.isResumed == true }
        val sheet = app.find<AudioListFragment>()!!
        // The sheet titles itself once its songs are read.
        idleUntil { sheet.binding?.titleText?.isVisible == true }
        return titles(sheet).also { sheet.dismiss() }
    }

    private fun ScannedLibrary.play(vararg titles: String) =
        app.player.playQueue(runBlocking(Dispatchers.IO) { AlbumArtworkLoader().load() }.filter { it.title in titles }.sortedBy { it.title }, 0, true)

    @Test
    fun favouriteTapPutsThePlayingSongInFavouritesAndASecondTapTakesItOut() {
        val lib = ScannedLibrary(listOf("a/one", "Ann", "Blue", "Rock"))
        try {
            lib.pinFavourites()
            lib.play("one")
            val page = lib.app.page
            idleUntil { page.binding?.titleText?.text?.toString() == "one" }
            page.binding!!.likeButton!!.performClick()
            idleUntil { page.binding?.likeButton?.imageTintList != null }
            assertEquals(listOf("one"), lib.favourites())
            page.binding!!.likeButton!!.performClick()
            idleUntil { page.binding?.likeButton?.imageTintList == null }
            assertEquals(emptyList<String>(), lib.favourites())
        } finally {
            lib.close()
        }
    }

    /**
     * The compact page's favourite button shows each song's state as the songs change; after a new start the restored
     * song shows as a favourite, and a tap takes it out of Favourites.
     */
    @Test
    fun compactPageAndRestoredSongShowEachSongsFavouriteState() {
        val lib = ScannedLibrary(listOf("a/Copper Tide", "Ivo Brandt", "Salt Roads", "Folk"), listOf("a/Iron Bell", "Ivo Brandt", "Salt Roads", "Folk"))
        var app = lib.app
        try {
            lib.pinFavourites()
            // Repeat one (the modern page's play-mode button) keeps each song playing until the user moves on.
            val modern = app.choosePageTheme<AudioPlaybackFragment>(R.id.chip_modern_player)
            while (app.player.playMode.value != RepeatMode.RepeatOne) modern.binding!!.playModeButton!!.performClick()
            val page = app.choosePageTheme<NowPlayingFragment>(R.id.chip_wallpaper)
            fun red(page: AudioPlaybackFragment) = page.binding?.likeButton?.imageTintList?.defaultColor == Color.parseColor("#FF6A6A")
            fun playing(page: AudioPlaybackFragment) = page.binding?.titleText?.text?.toString()
            lib.play("Copper Tide", "Iron Bell")
            idleUntil { playing(page) == "Copper Tide" }
            page.binding!!.likeButton!!.performClick()
            idleUntil { red(page) }
            page.binding!!.nextButton!!.performClick()
            idleUntil { playing(page) == "Iron Bell" && !red(page) }
            page.binding!!.prevButton!!.performClick()
            idleUntil { playing(page) == "Copper Tide" && red(page) }
            // The song's cover colours the page after that; the button keeps its state.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            assertTrue(red(page))

            app.close()
            app = StartedApp()
            val restored = app.page
            idleUntil { restored.restoredState != null && playing(restored) == "Copper Tide" && red(restored) }
            restored.binding!!.likeButton!!.performClick()
            idleUntil { !red(restored) }
            assertEquals(emptyList<String>(), lib.favourites(app))
        } finally {
            app.close()
            MyApplication.instance.scanner.handler.looper.quitSafely()
            TagFetcher.handler.looper.quitSafely()
            lib.folder.deleteRecursively()
        }
    }
}
