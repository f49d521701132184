package playback

import android.content.Context
import android.os.Looper
import app.player.ui2.AudioPlaybackFragment
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.StartedApp
import ink.trantor.android.media.audio.AudioMediaEntity
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Short silent WAV tracks that the default extractors play, and their library entities. */
object TestAudio {
    fun wav(context: Context, name: String, seconds: Int = 1): File {
        val samples = 8000 * seconds
        val data = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        data.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
        data.putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
        data.put("data".toByteArray()).putInt(samples * 2)
        return File(context.cacheDir, name).apply { writeBytes(data.array()) }
    }

    fun entity(file: File) = AudioMediaEntity(
        title = file.name, artist = "artist", albumArtist = null, data = file.path, duration = 1000, size = file.length(),
        album = "album", dateAdded = 0, dataModified = 0, track = 0, discNumber = null, discNumberInt = 0, year = 0,
        date = null, copyRight = null, genre = null, pinyin = null, cueStartTime = null, cueEndTime = null, audioType = "wav",
        containerMimeType = "audio/wav", sampleMimeType = "audio/raw", sampleRate = 8000, bitDepth = 16, bitRate = 128000,
        sourceType = 0, webDavConfig = "", rating = 0,
    )

    /**
     * Runs the main looper and moves the clock on until [condition] holds; the player's threads
     * work in between and see the clock move. It gives up after 20 s of that clock (at least 10 s
     * of wall time), so a busy machine that slows those threads down does not fail it.
     */
    fun idleUntil(condition: () -> Boolean) {
        repeat(2000) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    /** Runs [use] on the started app's ready player page ([StartedApp]); the app is closed after it. */
    fun withPlayerPage(use: (MainActivity, AudioPlaybackFragment) -> Unit) {
        val app = StartedApp()
        try {
            use(app.activity, app.page)
        } finally {
            app.close()
        }
    }
}
