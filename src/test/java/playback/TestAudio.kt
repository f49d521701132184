package playback

import android.Manifest
import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.player.ui2.AudioPlaybackFragment
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.MyApplication
import ink.trantor.android.media.audio.AudioMediaEntity
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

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

    /**
     * Starts the app as the launcher does and runs [use] on its player page once the page's controller is
     * connected; the app is closed after it, so the playback service's media session goes with it.
     */
    fun withPlayerPage(use: (MainActivity, AudioPlaybackFragment) -> Unit) {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            var page: AudioPlaybackFragment? = null
            idleUntil {
                page = fragments(controller.get().supportFragmentManager).filterIsInstance<AudioPlaybackFragment>().firstOrNull()
                page?.isPlayerReady() == true
            }
            use(controller.get(), page!!)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        }
    }

    fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
}
