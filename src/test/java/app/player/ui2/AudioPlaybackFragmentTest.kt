package app.player.ui2

import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import app.viewmodel.PlaybackViewModel
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.mediacontroller.MediaControlService
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.TestAudio.entity
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

@RunWith(RobolectricTestRunner::class)
class AudioPlaybackFragmentTest {
    @Test
    fun pageShowsThePlayingTrackAndItsButtonsControlThePlayer() {
        val app = StartedApp()
        try {
            modernPage(app.activity, app.choosePageTheme(R.id.chip_modern_player))
        } finally {
            app.close()
        }
    }

    private fun modernPage(activity: MainActivity, page: AudioPlaybackFragment) {
        val tracks = listOf("a.wav", "b.wav", "c.wav").map { entity(wav(activity, it)) }
        ViewModelProvider(activity)[PlaybackViewModel::class.java].apply {
            playQueue(tracks, 1, true)
            // RepeatOne, the page's play mode button: a track loops until next is pressed (the shadow audio
            // track would play it through at once).
            setPlayMode(MediaControlService.RepeatMode.RepeatOne)
        }
        idleUntil { page.binding?.titleText?.text?.toString() == "b.wav" && page.binding?.favoriteCheckBox?.isChecked == true }
        page.binding!!.nextButton!!.performClick()
        idleUntil { page.binding?.titleText?.text?.toString() == "c.wav" && page.binder!!.service.withController { it.isPlaying } == true }
        page.binding!!.playButton!!.performClick()
        idleUntil { page.binding?.favoriteCheckBox?.isChecked == false }
        assertFalse(page.binder!!.service.withController { it.playWhenReady }!!)
        // The play mode button moves repeat one on to repeat all with shuffle.
        page.binding!!.playModeButton!!.performClick()
        idleUntil { page.binder!!.service.withController { it.shuffleModeEnabled && it.repeatMode == Player.REPEAT_MODE_ALL } == true }
        // The queue button shows the queue over the page.
        page.binding!!.queueIcon!!.performClick()
        idleUntil { page.childFragmentManager.findFragmentByTag(AudioPlaybackFragment.QUEUE)?.isHidden == false }
    }
}
