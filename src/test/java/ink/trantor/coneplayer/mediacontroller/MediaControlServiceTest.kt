package ink.trantor.coneplayer.mediacontroller

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.model.BedTimeSetting
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.MyApplication
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.PlaylistPreparer

@RunWith(RobolectricTestRunner::class)
class MediaControlServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** A short mono 16-bit PCM WAV of silence, which the default extractors play. */
    private fun wav(name: String, seconds: Int = 1): File {
        val samples = 8000 * seconds
        val data = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        data.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
        data.putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
        data.put("data".toByteArray()).putInt(samples * 2)
        return File(context.cacheDir, name).apply { writeBytes(data.array()) }
    }

    private fun entity(file: File) = AudioMediaEntity(
        title = file.name, artist = "artist", albumArtist = null, data = file.path, duration = 1000, size = file.length(),
        album = "album", dateAdded = 0, dataModified = 0, track = 0, discNumber = null, discNumberInt = 0, year = 0,
        date = null, copyRight = null, genre = null, pinyin = null, cueStartTime = null, cueEndTime = null, audioType = "wav",
        containerMimeType = "audio/wav", sampleMimeType = "audio/raw", sampleRate = 8000, bitDepth = 16, bitRate = 128000,
        sourceType = 0, webDavConfig = "", rating = 0,
    )

    private fun idleUntil(condition: () -> Boolean) {
        repeat(500) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private fun bind(): MediaControlService.MediaControlBinder {
        var binder: MediaControlService.MediaControlBinder? = null
        context.bindService(Intent(context, MediaControlService::class.java), object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                binder = service as MediaControlService.MediaControlBinder
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }, Context.BIND_AUTO_CREATE)
        idleUntil { binder?.service?.let { it.withController { true } == true && it.connected } == true }
        return binder!!
    }

    @Test
    fun playsListFromIndexThenNextAndPrevious() {
        val binder = bind()
        val service = binder.service
        val entities = listOf(wav("a.wav"), wav("b.wav"), wav("c.wav")).map(::entity)
        PlaylistPreparer(service, entities, 1f, 1, false, true, 0).prepare()
        idleUntil { service.withController { it.isPlaying } == true }
        assertEquals(3, service.withController { it.mediaItemCount })
        assertEquals("b.wav", binder.currentMediaItem?.mediaMetadata?.title)
        binder.seekToNext()
        idleUntil { service.withController { it.currentMediaItemIndex } == 2 }
        binder.seekToPrevious()
        idleUntil { service.withController { it.currentMediaItemIndex } == 1 }
    }

    @Test
    fun sleepTimerCountsDownWhilePlayingAndPausesAtZero() {
        val binder = bind()
        val service = binder.service
        PlaylistPreparer(service, listOf(entity(wav("long.wav", 30))), 1f, 0, false, true, 0).prepare()
        idleUntil { service.withController { it.isPlaying } == true }
        service.handler.sendMessage(service.handler.obtainMessage(MediaControlService.NONE, BedTimeSetting(2000L)))
        idleUntil { MyApplication.getGlobalString("bed_time").isNotBlank() }
        repeat(4) { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) }
        idleUntil { service.withController { it.playWhenReady } == false }
        assertEquals("", MyApplication.getGlobalString("bed_time"))
    }
}
