/*
 * Binds the media control service and drives its player through playlists made by
 * PlaylistPreparer. bind() waits until the binder's service can run a block on its controller and
 * reports connected; only then do the tests set a repeat mode, prepare a list and wait for
 * playback before they send commands. The repeat mode is set before prepare, so the chosen mode is
 * in force from the first track. After each test the binding is dropped and the main looper idled,
 * so the service's teardown runs before the next test binds again.
 */
package ink.trantor.coneplayer.mediacontroller

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.model.BedTimeSetting
import ink.trantor.coneplayer.MyApplication
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.PlaylistPreparer
import playback.TestAudio.entity
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

@RunWith(RobolectricTestRunner::class)
class MediaControlServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Set only by the connection's callback, so it stays null until the bind completes and bind()
     * polls it.
     */
    private var binder: MediaControlService.MediaControlBinder? = null
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            binder = service as MediaControlService.MediaControlBinder
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    @After
    fun unbind() {
        // The services go away with their last binding, and the player service's session with them.
        context.unbindService(connection)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun bind(): MediaControlService.MediaControlBinder {
        context.bindService(Intent(context, MediaControlService::class.java), connection, Context.BIND_AUTO_CREATE)
        // Each result is compared with true, so a null or false answer keeps the wait going.
        idleUntil { binder?.service?.let { it.withController { true } == true && it.connected } == true }
        // Safe to force here: the wait above ends only once the binder is set.
        return binder!!
    }

    @Test
    fun playsListFromIndexThenNextAndPrevious() {
        val binder = bind()
        val service = binder.service
        val entities = listOf(wav(context, "a.wav"), wav(context, "b.wav"), wav(context, "c.wav")).map(::entity)
        // RepeatOne: each track loops until the user moves on (the shadow audio track would play it through at once).
        service.withController { it.repeatMode = MediaControlService.RepeatMode.RepeatOne.rank }
        // Index 1 is the start, so the current item is b.wav, with c.wav after it and a.wav before
        // it.
        PlaylistPreparer(service, entities, 1f, 1, false, true, 0).prepare()
        idleUntil { service.withController { it.isPlaying } == true }
        assertEquals(3, service.withController { it.mediaItemCount })
        assertEquals("b.wav", binder.currentMediaItem?.mediaMetadata?.title)
        binder.seekToNext()
        // seekToNext moves from index 1 to 2, then seekToPrevious brings it back to 1.
        idleUntil { service.withController { it.currentMediaItemIndex } == 2 }
        binder.seekToPrevious()
        idleUntil { service.withController { it.currentMediaItemIndex } == 1 }
    }

    @Test
    fun sleepTimerCountsDownWhilePlayingAndPausesAtZero() {
        val binder = bind()
        val service = binder.service
        // RepeatAll, the player page's default play mode, keeps the one track playing while the timer counts down.
        service.withController { it.repeatMode = MediaControlService.RepeatMode.RepeatAll.rank }
        PlaylistPreparer(service, listOf(entity(wav(context, "timer.wav"))), 1f, 0, false, true, 0).prepare()
        idleUntil { service.withController { it.isPlaying } == true }
        // A NONE message carrying a BedTimeSetting of 2000 ms starts the sleep timer; the
        // non-blank "bed_time" global string shows the countdown is running.
        service.handler.sendMessage(service.handler.obtainMessage(MediaControlService.NONE, BedTimeSetting(2000L)))
        idleUntil { MyApplication.getGlobalString("bed_time").isNotBlank() }
        // Four one-second steps of the main looper pass well beyond the 2000 ms timer.
        repeat(4) { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) }
        idleUntil { service.withController { it.playWhenReady } == false }
        // The string is cleared once the timer has run out and paused the player.
        assertEquals("", MyApplication.getGlobalString("bed_time"))
    }
}
