/*
 * Checks that classifyQuality puts a track in a quality class from its container type, bit rate,
 * sample rate, sample type and bit depth.
 */
package app.audio2

import app.audio2.AudioQuality.HQ
import app.audio2.AudioQuality.HR
import app.audio2.AudioQuality.LOW
import app.audio2.AudioQuality.MASTER
import app.audio2.AudioQuality.SQ
import app.audio2.AudioQuality.UNKNOWN
import org.junit.Assert.assertEquals
import org.junit.Test

class AudioQualityIconsTest {
    /**
     * Takes the sample type second but passes it fourth, where classifyQuality expects it.
     */
    private fun quality(container: String?, sample: String?, bitRate: Int, sampleRate: Int, bitDepth: Int) =
        AudioQualityIcons.classifyQuality(container, bitRate, sampleRate, sample, bitDepth)

    @Test
    fun formatDecidesTheQualityClass() {
        // A null container gives UNKNOWN even with lossless figures.
        assertEquals(UNKNOWN, quality(null, "audio/flac", 900_000, 44_100, 16))
        assertEquals(LOW, quality("audio/mpeg", "audio/mpeg", 128_000, 44_100, 16))
        assertEquals(HQ, quality("audio/mpeg", "audio/mpeg", 320_000, 44_100, 16))
        assertEquals(SQ, quality("audio/flac", "audio/flac", 900_000, 44_100, 16))
        assertEquals(HR, quality("audio/flac", "audio/flac", 2_000_000, 96_000, 24))
        // A missing sample type does not stop the MASTER class.
        assertEquals(MASTER, quality("audio/wav", null, 9_000_000, 192_000, 24))
    }
}
