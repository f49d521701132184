/*
 * Checks that the ignore-audio-focus setting decides whether starting playback leaves a focus
 * request on the shadow audio manager. The setting is applied and observed before the queue
 * starts, so the first play runs with focus ignored. It is then turned off, and playback is paused
 * and resumed so that a new play can ask for focus.
 */
package app.player.ui2

import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.ViewModelProvider
import app.settings.handlers.SetIgnoreAudioFocusAction
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.TestAudio.entity
import playback.TestAudio.idleUntil
import playback.TestAudio.wav
import playback.TestAudio.withPlayerPage

/** Ignore audio focus: with the setting on, the player plays without taking audio focus; off, it takes it again. */
@RunWith(RobolectricTestRunner::class)
class AudioAttributesObserverTest {
    @Test
    fun ignoreAudioFocusSettingDecidesWhetherPlayingTakesFocus() = withPlayerPage { activity, page ->
        val audioManager = shadowOf(activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        val settings = ViewModelProvider(activity)[SettingsViewModel::class.java]
        val viewModel = ViewModelProvider(activity)[PlaybackViewModel::class.java]
        val service = page.binder!!.service
        settings.updateSettings(SetIgnoreAudioFocusAction(true))
        idleUntil { settings.allAudio.value == true }
        // Repeat one loops the single track, so it is still playing when the check runs.
        viewModel.setPlayMode(MediaControlService.RepeatMode.RepeatOne)
        viewModel.playQueue(listOf(entity(wav(activity, "focus.wav"))), 0, true)
        idleUntil { service.withController { it.isPlaying } == true }
        assertNull(audioManager.lastAudioFocusRequest)

        settings.updateSettings(SetIgnoreAudioFocusAction(false))
        idleUntil { settings.allAudio.value == false }
        // A fresh play call is what asks for focus here, so the test pauses and resumes rather
        // than waiting on the setting alone.
        service.withController { it.pause(); it.play() }
        idleUntil { audioManager.lastAudioFocusRequest != null }
    }
}
