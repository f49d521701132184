package app.player.ui2

import android.provider.MediaStore
import android.view.View
import androidx.media3.common.Player
import app.player.getDataPath
import app.playlist2.FileListFragment
import app.queue.AudioListFragment
import app.sort.SortMenuFragment
import app.sort.SortMenuItem
import app.sort.SortPanel
import app.tags.TagFetcher
import app.ui.library.ScannedLibrary
import com.google.gson.Gson
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.mediacontroller.MediaControlService.RepeatMode
import ink.trantor.coneplayer.store.AudioPlaybackStateStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.TestAudio.idleUntil

/**
 * Repeat one, chosen on the player page, is kept for a new list and a new start; a tapped
 * song plays the songs list as shown, from that song; the queue marks the row jumped to.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackQueueJobTest {
    private fun saved() = runBlocking(Dispatchers.IO) { ArtworkUtils.state().getString("key_audio_playback_state", "") }
        .let { Gson().fromJson(it, AudioPlaybackStateStore::class.java) }

    private fun StartedApp.queue() = page.binder!!.service.withController { c -> (0 until c.mediaItemCount).map { c.getMediaItemAt(it).getDataPath() } }

    private fun StartedApp.playing() = player.currentMediaItem.value?.getDataPath()

    /**
     * Opens the songs list from the library home of [app], sorted by title as its sort sheet does, taps its
     * row [index] and checks that the list plays as shown from there.
     */
    private fun ScannedLibrary.playFromSongs(app: StartedApp, index: Int): List<String> {
        click(activity.getString(R.string.song), app.activity.window.decorView)
        idleUntil { app.find<FileListFragment>()?.isResumed == true }
        val songs = app.find<FileListFragment>()!!
        for (item in listOf(SortMenuItem.SortBy(MediaStore.Audio.Media.TITLE, "", 0), SortMenuItem.SortMode("ASC", "", 0))) {
            songs.binding8.toolbar.findViewById<View>(R.id.sortAction).performClick()
            idleUntil { app.find<SortMenuFragment>()?.isResumed == true }
            (lists(app.find<SortMenuFragment>()!!).single().adapter as SortPanel).onSortItemClick(item)
            idleUntil { app.find<SortMenuFragment>() == null }
        }
        idleUntil { rows(songs).map { (it as AudioMediaEntity).title } == listOf("One", "Three", "Two") }
        val shown = rows(songs).map { (it as AudioMediaEntity).data }
        row(songs) { (it as AudioMediaEntity).data == shown[index] }.performClick()
        idleUntil { app.queue() == shown && app.playing() == shown[index] }
        assertEquals(shown, app.player.audioPlaybackState.value!!.audioList.map { it.data })
        assertEquals(index, app.player.audioPlaybackState.value!!.playbackIndex)
        return shown
    }

    @Test
    fun tappedSongPlaysTheListAsShownAndRepeatOneIsKept() {
        val lib = ScannedLibrary(listOf("a/One", "Ann", "Blue", "Rock"), listOf("a/Two", "Bob", "Blue", "Rock"), listOf("a/Three", "Cy", "Blue", "Rock"))
        var app = lib.app
        try {
            // The modern page's play-mode and queue buttons; the chosen page is kept for the next start.
            app.choosePageTheme<AudioPlaybackFragment>(R.id.chip_modern_player)
            while (app.player.playMode.value != RepeatMode.RepeatOne) app.page.binding!!.playModeButton!!.performClick()
            // The songs list's third row: the order shown is the order played.
            val shown = lib.playFromSongs(app, 2)
            idleUntil { app.page.binder!!.service.withController { it.repeatMode == Player.REPEAT_MODE_ONE && it.isPlaying } == true }
            // Paused, the player's state stays as it is: the saved one is the list shown, at the song tapped.
            app.page.binding!!.playButton!!.performClick()
            idleUntil { saved()?.audioPathList == shown }
            assertEquals(2, saved().playbackIndex)

            // A jump to a row of the queue marks that row.
            app.page.binding!!.queueIcon!!.performClick()
            val queue = app.page.childFragmentManager.findFragmentByTag(AudioPlaybackFragment.QUEUE) as AudioListFragment
            lib.row(queue) { (it as AudioMediaEntity).data == shown[0] }.performClick()
            idleUntil { app.playing() == shown[0] && saved()?.playbackIndex == 0 }
            assertEquals(0, queue.adapter.selectedIndex())
            assertEquals("RepeatOne", saved().repeatModeString)

            app.close()
            app = StartedApp()
            // The page has restored the saved list (the service's own item may play before that).
            idleUntil { app.page.restoredState != null && app.playing() == shown[0] && app.page.binder!!.service.withController { it.repeatMode } == Player.REPEAT_MODE_ONE }
            lib.playFromSongs(app, 1)
            assertEquals(Player.REPEAT_MODE_ONE, app.page.binder!!.service.withController { it.repeatMode })
        } finally {
            app.close()
            MyApplication.instance.scanner.handler.looper.quitSafely()
            TagFetcher.handler.looper.quitSafely()
            lib.folder.deleteRecursively()
        }
    }
}
