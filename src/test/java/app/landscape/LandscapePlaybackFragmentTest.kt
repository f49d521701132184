/*
 * Both tests go through pressLandscape: start the app, play a generated wav, press the track
 * menu's rotation button, drain the main looper, then run the checks. The tablet configuration
 * expects LandscapePlaybackActivity to start and show the track's length. The default phone
 * configuration expects no activity and the para_err toast.
 */
package app.landscape

import android.content.Intent
import android.os.Looper
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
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
import org.robolectric.shadows.ShadowToast
import playback.TestAudio.entity
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/** The track menu's landscape button opens the full-screen player, only on tablets or with Pro. */
@RunWith(RobolectricTestRunner::class)
class LandscapePlaybackFragmentTest {
    /**
     * The app is closed even when the checks throw.
     */
    private fun pressLandscape(test: (StartedApp) -> Unit) {
        val app = StartedApp()
        try {
            app.player.playQueue(listOf(entity(wav(app.activity, "land.wav"))), 0, false)
            idleUntil { app.player.currentMediaItem.value != null }
            app.openTrackMenu().binding.menuRotation.performClick()
            // Runs the work the click posted, the activity start or the toast, before the checks
            // look for it.
            shadowOf(Looper.getMainLooper()).idle()
            test(app)
        } finally {
            app.close()
        }
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    fun onATabletTheLandscapePlayerOpensOnThePlayingTrack() = pressLandscape { app ->
        val intent: Intent = shadowOf(app.activity).nextStartedActivity
        assertEquals(LandscapePlaybackActivity::class.java.name, intent.component!!.className)
        // Robolectric only records the started intent, so the test builds the landscape activity
        // from it.
        val landscape = Robolectric.buildActivity(LandscapePlaybackActivity::class.java, intent).setup()
        try {
            // The 1-s track's length shows on the landscape page.
            idleUntil {
                // binding is null until the fragment's view exists; == true counts that as not yet
                // done.
                landscape.get().supportFragmentManager.fragments.filterIsInstance<LandscapePlaybackFragment>().firstOrNull()
                    ?.binding?.durationTime?.text?.contains("0:01") == true
            }
        } finally {
            landscape.pause().stop().destroy()
            // Runs callbacks posted during teardown.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        }
    }

    @Test
    fun onAPhoneWithoutProItStaysClosedWithTheRefusal() = pressLandscape { app ->
        assertNull(shadowOf(app.activity).nextStartedActivity)
        assertEquals(app.activity.getString(R.string.para_err), ShadowToast.getTextOfLatestToast())
    }
}
