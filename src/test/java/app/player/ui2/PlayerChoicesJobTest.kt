package app.player.ui2

import app.playlist2.FileListFragment
import app.slider.ui.SliderFragment
import app.tags.TagFetcher
import app.ui.library.ScannedLibrary
import com.google.android.material.slider.Slider
import com.google.gson.Gson
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.mediacontroller.MediaControlService.RepeatMode
import ink.trantor.coneplayer.store.AudioPlaybackStateStore
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment
import ink.trantor.coneplayer.ui.personal.settings.openFromDrawer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import playback.TestAudio.idleUntil

/**
 * What a user chooses for the player holds while the songs change and after a new start: the shuffle of the play
 * mode, the speed and pitch of the track menu's sheet, and the sound effects of Settings (skip silence, ReplayGain).
 */
@RunWith(RobolectricTestRunner::class)
class PlayerChoicesJobTest {
    private fun saved() = runBlocking(Dispatchers.IO) { ArtworkUtils.state().getString("key_audio_playback_state", "") }
        .let { Gson().fromJson(it, AudioPlaybackStateStore::class.java) }

    /** The player's shuffle, speed and pitch. */
    private fun StartedApp.controller() = page.binder!!.service.withController { Triple(it.shuffleModeEnabled, it.playbackParameters.speed, it.playbackParameters.pitch) }

    /** The player service's skip silence and loudness helper. */
    private fun StartedApp.effects() = page.binder!!.service.playerBinder?.playerService?.let { it.player!!.player.skipSilenceEnabled to it.loudnessEnabled }

    /** Moves on to the next song with the page's button, and lets the list play on. */
    private fun StartedApp.playOn() {
        val item = player.currentMediaItem.value
        page.binding!!.nextButton!!.performClick()
        idleUntil { player.currentMediaItem.value != item }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
    }

    @Test
    fun shuffleSpeedPitchAndSoundEffectsHoldWhileSongsChangeAndAfterANewStart() {
        val lib = ScannedLibrary(listOf("a/One", "Ann", "Blue", "Rock"), listOf("a/Two", "Bob", "Blue", "Rock"), listOf("a/Three", "Cy", "Blue", "Rock"))
        var app = lib.app
        try {
            val page = app.choosePageTheme<AudioPlaybackFragment>(R.id.chip_modern_player)
            while (app.player.playMode.value != RepeatMode.RepeatAllWithShuffle) page.binding!!.playModeButton!!.performClick()
            val settings = app.openFromDrawer<SettingsFragment>(R.id.nav_setting)
            idleUntil { settings.settingsViewModel.settingsStore.value != null }
            // Skip silence, and ReplayGain.
            settings.binding24!!.switchView.performClick()
            settings.binding24!!.optionSwitch.performClick()
            app.activity.onBackPressedDispatcher.onBackPressed()
            // A new list: a song of the songs list.
            lib.click(app.activity.getString(R.string.song))
            val songs = lib.await<FileListFragment>()
            idleUntil { lib.titles(songs).size == 3 }
            lib.row(songs) { it is AudioMediaEntity }.performClick()
            idleUntil { app.page.binder!!.service.withController { it.isPlaying } == true }
            app.openTrackMenu(app.activity.getString(R.string.playback_speed_pitch_title))
            idleUntil { app.find<SliderFragment>()?.view != null }
            val sheet = app.find<SliderFragment>()!!.requireView()
            sheet.findViewById<Slider>(R.id.second_slider).value = 1.25f
            sheet.findViewById<Slider>(R.id.first_slider).value = 0.8f
            app.playOn()
            assertEquals(Triple(true, 1.25f, 0.8f), app.controller())
            assertEquals(true to true, app.effects())
            // Paused, the playback state is saved as it is.
            app.page.binding!!.playButton!!.performClick()
            idleUntil { saved()?.speed == 1.25f && saved()?.repeatModeString == "RepeatAllWithShuffle" }

            app.close()
            app = StartedApp()
            idleUntil { app.page.restoredState != null && app.controller()?.let { it.first && it.second == 1.25f } == true }
            app.page.binding!!.playButton!!.performClick()
            app.playOn()
            assertEquals(true to 1.25f, app.controller()!!.let { it.first to it.second })
            assertEquals(true to true, app.effects())
        } finally {
            app.close()
            MyApplication.instance.scanner.handler.looper.quitSafely()
            TagFetcher.handler.looper.quitSafely()
            lib.folder.deleteRecursively()
        }
    }
}
