/*
 * Plays a generated 6-second wav, opens the A-B repeat sheet from the track menu, sets A and B
 * from posted positions and saves. It then checks the range in the view model, the setting stored
 * under the file's path, and that the service keeps the position below B.
 */
package app.dialog3

import android.view.View
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.TestAudio.entity
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/** An A-B segment marked on the track menu's repeater sheet is saved for the track and loops in the player. */
@RunWith(RobolectricTestRunner::class)
class MediaControlDialogTest {
    @Test
    fun markedSegmentIsSavedAndLoops() {
        val app = StartedApp()
        try {
            val file = wav(app.activity, "ab.wav", 6)
            val viewModel = app.player
            // duration 6000 matches the 6-second file, so both marks fall inside the track.
            viewModel.playQueue(listOf(entity(file).copy(duration = 6000)), 0, false)
            idleUntil { viewModel.currentMediaItem.value != null }
            app.openTrackMenu(app.activity.getString(R.string.menu_ab_repeat))
            idleUntil { app.find<MediaControlDialog>()?.view != null }
            val view = app.find<MediaControlDialog>()!!.requireView()
            // The page posts the player's position; A and B take it when pressed.
            viewModel.playbackPosition.value = Pair(1000L, 6000L)
            // The button with id appearanceButton takes A at 1000 ms; imagePickButton below takes
            // B at 5000 ms, and actionButton saves.
            view.findViewById<View>(R.id.appearanceButton).performClick()
            viewModel.playbackPosition.value = Pair(5000L, 6000L)
            view.findViewById<View>(R.id.imagePickButton).performClick()
            view.findViewById<View>(R.id.actionButton).performClick()
            idleUntil { viewModel.durationRange.value == Pair(1000L, 5000L) }
            assertEquals(Pair(1000L, 5000L), viewModel.repeaterSettings.value!!.repeaterSettingNew[file.path]!!.single().fragment)
            val service = app.page.binder!!.service
            // Waits until a position check is queued on the service's handler before reading the
            // position.
            idleUntil { service.handler.hasMessages(service.checkPositionMsg) }
            // withController may give null, and then !! fails the test.
            assertTrue(service.withController { it.currentPosition }!! < 5000L)
        } finally {
            app.close()
        }
    }
}
