/*
 * Creates the media player service and gives its player a three-item queue, starting at the second
 * item and 4000 ms in. It waits until the queue is saved to shared preferences, then destroys the
 * service. A second service must rebuild the same queue, index, position and title from what was
 * saved. The second service is destroyed in finally.
 */
package ink.trantor.android.mediaplayer

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.TestAudio.idleUntil

@RunWith(RobolectricTestRunner::class)
class MediaPlayerServiceTest {
    /**
     * Each item carries its file path and title both as metadata and in the extras, keyed _data
     * and title.
     */
    private fun item(name: String) = MediaItem.Builder()
        .setMediaId(name)
        .setUri(Uri.parse("file:///music/$name.flac"))
        .setMediaMetadata(MediaMetadata.Builder().setTitle(name).setExtras(Bundle().apply {
            putString("_data", "/music/$name.flac")
            putString("title", name)
        }).build())
        .build()

    @Test
    fun queueItemAndPositionSurviveARestart() {
        val first = Robolectric.buildService(MediaPlayerService::class.java).create()
        val player = first.get().player!!
        // Index 1 and 4000 ms are the values that must come back after the restart.
        player.setMediaItems(listOf(item("a"), item("b"), item("c")), 1, 4000L)
        // The queue is written two seconds after the last change.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        val prefs = first.get().getSharedPreferences("MusicAppPrefs", Context.MODE_PRIVATE)
        // The write may finish off the main looper, so the saved playlist key is polled.
        idleUntil { prefs.getString("SAVED_PLAYLIST", null) != null }
        first.destroy()

        // The second service is destroyed too: a live media session would clash with later tests' sessions.
        val second = Robolectric.buildService(MediaPlayerService::class.java).create()
        try {
            val restored = second.get().player!!
            assertEquals(listOf("a", "b", "c"), (0 until restored.mediaItemCount).map { restored.getMediaItemAt(it).mediaId })
            assertEquals(1, restored.currentMediaItemIndex)
            assertEquals(4000L, restored.currentPosition)
            // The title is read from the restored metadata, so metadata must survive the save too.
            assertEquals("b", restored.currentMediaItem?.mediaMetadata?.title)
        } finally {
            second.destroy()
        }
    }
}
