package app.ui.sleeptimer

import android.view.View
import app.player.getDataPath
import com.google.android.material.slider.Slider
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.TestAudio.entity
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/** Seconds to skip at the start and end of the songs of a folder, saved on the track menu's skip sheet and applied when they start. */
@RunWith(RobolectricTestRunner::class)
class SleepTimerFragmentTest {
    @Test
    fun skipSetForTheFolderClipsItsSongsWhenTheyStart() {
        val app = StartedApp()
        try {
            // Two 6-s songs of one folder; the library's length of over 5 minutes puts the skip entry in the menu.
            val songs = listOf("intro.wav", "outro.wav").map { entity(wav(app.activity, it, 6)).copy(duration = 360_000) }
            app.player.playQueue(songs, 0, false)
            idleUntil { app.player.currentMediaItem.value != null }
            app.openTrackMenu(app.activity.getString(R.string.skip_settings_title))
            idleUntil { app.find<SleepTimerFragment>()?.view != null }
            val sheet = app.find<SleepTimerFragment>()!!.requireView()
            sheet.findViewById<Slider>(R.id.skipIntroSlider).value = 2f
            sheet.findViewById<Slider>(R.id.skipOutroSlider).value = 1f
            sheet.findViewById<View>(R.id.confirmButton).performClick()
            val saved = { runBlocking(Dispatchers.IO) { MyApplication.instance.skipConfigDao.getAll() } }
            idleUntil { saved().isNotEmpty() }
            assertEquals(app.activity.cacheDir.path, saved().single().targetKey)

            // The folder's other song, when it next starts: 2 s cut at its start and 1 s at its end.
            app.player.playQueue(songs, 1, false)
            val clip = { app.page.binder!!.service.withController { it.currentMediaItem?.clippingConfiguration } }
            idleUntil { clip()?.startPositionMs?.let { it > 0 } == true }
            assertEquals(songs[1].data, app.page.binder!!.service.withController { it.currentMediaItem?.getDataPath() })
            assertEquals(Pair(2000L, 359_000L), clip()!!.let { Pair(it.startPositionMs, it.endPositionMs) })
        } finally {
            app.close()
        }
    }
}
