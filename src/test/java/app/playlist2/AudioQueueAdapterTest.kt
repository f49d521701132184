package app.playlist2

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.ui.binding2.ItemType
import ink.trantor.android.media.audio.AudioMediaEntity
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The song lists' adapter: which row is the playing song, and where "play this song" starts. */
@RunWith(RobolectricTestRunner::class)
class AudioQueueAdapterTest {
    private fun song(title: String, path: String, cueStart: Long? = -1, cueEnd: Long? = -1) = AudioMediaEntity(
        title, "Artist", "Artist", path, 60_000, 1, "Album", 0, 0, 1, null, 1, 0, null, null, null, null,
        cueStart, cueEnd, "audio", "audio/flac", "audio/flac", 44_100, 16, 900, 0, "", 0
    )

    private fun playing(song: AudioMediaEntity) = MediaItem.Builder().setMediaMetadata(
        MediaMetadata.Builder().setExtras(Bundle().apply {
            putString("_data", song.data)
            putString("media_type", song.audioType)
            putLong("cue_start_time", song.cueStartTime ?: -1)
            putLong("cue_end_time", song.cueEndTime ?: -1)
        }).build()
    ).build()

    private val a = song("A", "/music/live.flac", 0, 60_000)
    private val b = song("B", "/music/live.flac", 60_000, 120_000)
    private val c = song("C", "/music/c.mp3")

    private fun rows(vararg songs: AudioMediaEntity) =
        songs.map { QuickItem(ItemType.AudioItemType.dataType, ItemType.AudioItemType.viewType, it) }

    @Test
    fun thePlayingCueTrackIsMarkedEvenWhenTheListLoadsLater() {
        val adapter = AudioQueueAdapter(MainScope(), object : ItemClickListener {})
        // The player reports its song before the list has rows: it is applied once they arrive.
        adapter.updateSelection(playing(b))
        adapter.onItemsReplacedWithCallback(rows(a, b, c), null)
        assertEquals(1, adapter.selectedIndex())

        // Another track of the same file moves the mark; the old row is cleared.
        adapter.updateSelection(playing(a))
        assertEquals(0, adapter.selectedIndex())
        assertEquals(1, adapter.getCloneList().count { it.isPlaying() })
    }

    @Test
    fun playingASongStartsAtItsOwnCueTrack() {
        val adapter = AudioQueueAdapter(MainScope(), object : ItemClickListener {})
        adapter.onItemsReplacedWithCallback(rows(a, b, c), null)
        assertEquals(listOf(a, b, c) to 1, adapter.indexOfEntity(b.copy()))
        assertEquals(2, adapter.indexOfEntity(c).second)
        // No song asked for: the list plays from the top.
        assertEquals(0, adapter.indexOfEntity(null).second)
    }
}
