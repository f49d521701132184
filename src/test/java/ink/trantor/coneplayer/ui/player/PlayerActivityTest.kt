/*
 * Opens the player the way another app would, with an ACTION_VIEW intent for a generated WAV
 * file's URI. It waits until the file plays and its text is shown, then taps the cover art and
 * checks that playback stops. The activity is torn down in finally even when a check fails.
 */
package ink.trantor.coneplayer.ui.player

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    @Test
    fun audioOpenedFromAnotherAppPlaysAndTheCoverPausesIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val uri = Uri.fromFile(wav(context, "shared.wav"))
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup()
        val activity = controller.get()
        try {
            // The subtitle is filled only after playback starts, so both are awaited before the
            // text is read.
            idleUntil { activity.player?.isPlaying == true && activity.binding.subtitleText.text.isNotEmpty() }
            // The file has no tags: title and artist read "Unknown".
            assertEquals("Unknown", activity.binding.subtitleText.text.toString())
            assertEquals("Unknown", activity.binding.titleText.text.toString())
            activity.binding.artImage.performClick()
            idleUntil { activity.player?.isPlaying == false }
            // The tap must also clear the request to play, not only stop the sound.
            assertEquals(false, activity.player?.playWhenReady)
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
