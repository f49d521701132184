package playback

import androidx.test.core.app.ApplicationProvider
import app.report.SkipConfig
import ink.trantor.coneplayer.ArtworkUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The folder's skip setting clips the songs that the player is handed, at every speed. */
@RunWith(RobolectricTestRunner::class)
class SkipClipTest {
    @Test
    fun aClipWidenedForAFastSpeedStillStartsAtTheTrack() {
        val song = TestAudio.entity(TestAudio.wav(ApplicationProvider.getApplicationContext(), "clip.wav"))
        // Only the outro is skipped; at 2x the kept range is 3 ms wider on each side.
        val skip = SkipConfig(song.data.substringBeforeLast('/'), 0, 0, 200, 0)
        val clip = ArtworkUtils.toMediaItem(song, listOf(skip), 2f).clippingConfiguration
        assertEquals(0L to 803L, clip.startPositionMs to clip.endPositionMs)
    }
}
