package app.landscape

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.ui.listeners.PlayerMenuFragment
import app.viewmodel.PlaybackViewModel
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.landscape.LandscapePlaybackActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playback.TestAudio.entity
import playback.TestAudio.idleUntil
import playback.TestAudio.wav
import playback.TestAudio.withPlayerPage

/** Job 23: the track menu's landscape button opens the full-screen player, only on tablets or with Pro. */
@RunWith(RobolectricTestRunner::class)
class LandscapePlaybackFragmentTest {
    private fun pressLandscape(activity: MainActivity, page: app.player.ui2.AudioPlaybackFragment) {
        ViewModelProvider(activity)[PlaybackViewModel::class.java].playQueue(listOf(entity(wav(activity, "land.wav"))), 0, false)
        idleUntil { page.playbackViewModel.currentMediaItem.value != null }
        val menu = PlayerMenuFragment().apply { show(page.childFragmentManager, "PlaybackSettingsBottomSheet") }
        idleUntil { menu.view != null }
        menu.requireView().findViewById<android.view.View>(R.id.menu_rotation).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    fun onATabletTheLandscapePlayerOpensOnThePlayingTrack() = withPlayerPage { activity, page ->
        pressLandscape(activity, page)
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(LandscapePlaybackActivity::class.java.name, intent.component!!.className)
        val landscape = Robolectric.buildActivity(LandscapePlaybackActivity::class.java, intent).setup()
        try {
            // The 1-s track's length shows on the landscape page.
            idleUntil {
                landscape.get().supportFragmentManager.fragments.filterIsInstance<LandscapePlaybackFragment>().firstOrNull()
                    ?.binding?.durationTime?.text?.contains("0:01") == true
            }
        } finally {
            landscape.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        }
    }

    @Test
    fun onAPhoneWithoutProItStaysClosed() = withPlayerPage { activity, page ->
        pressLandscape(activity, page)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
