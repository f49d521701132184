/*
 * Plays a wav with a sidecar .lrc, opens the share-lyrics sheet from the track menu and picks two
 * lines. It then checks the clipboard, a memo posted to a local FlomoServer set as the webhook in
 * settings, and the poster page with its saved PNG. StartedApp.MediaStore is registered under
 * "media" before the app starts, so the poster's gallery insert is recorded in media.images.
 */
package app.lyrics.share

import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.poster.PosterFragment
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.ui.poster.PosterActivity
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.TestAudio.idleUntil
import playback.TestAudio.wav
import server.FlomoServer

/** The track menu's "share lyrics" lists the playing track's lines; picked ones go to the clipboard, the Flomo webhook and the poster, saved to the gallery. */
@RunWith(RobolectricTestRunner::class)
class LyricSheetFragmentTest {
    @Test
    fun chosenLinesAreCopiedPostedAndPutOnThePoster() {
        val media = Robolectric.setupContentProvider(StartedApp.MediaStore::class.java, "media")
        val app = StartedApp()
        try {
            val song = wav(app.activity, "moon.wav")
            // The lyrics sit next to the audio under the same base name.
            File(song.parent, "moon.lrc").writeText("[00:01.00]你问我爱你有多深\n[00:02.00]我爱你有几分\n[00:03.00]我的情也真\n")
            app.play(song)
            // Waits until the player's status text shows the third lyric line.
            idleUntil { app.player.statusText.value!!.contains("我的情也真") }

            app.openTrackMenu(app.activity.getString(R.string.menu_share_lyrics))
            idleUntil { app.find<LyricSheetFragment>()?.view != null }
            val sheet = app.find<LyricSheetFragment>()!!
            // The third row must be bound before rows 0 and 2 can be clicked.
            idleUntil { sheet.binding.recyclerView.findViewHolderForAdapterPosition(2) != null }
            // Pick the first and the last line; the first tapped twice more is picked again.
            for (i in listOf(0, 2, 0, 0)) sheet.binding.recyclerView.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            // Picked lines are joined with newlines in list order, not in the order of the last
            // taps.
            val chosen = "你问我爱你有多深\n我的情也真"

            sheet.binding.copyButton.performClick()
            val clipboard = app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            assertEquals(chosen, clipboard.primaryClip!!.getItemAt(0).text.toString())

            // The same lines posted to the Flomo webhook that the settings name.
            FlomoServer().use { flomo ->
                val settings = ViewModelProvider(app.activity)[SettingsViewModel::class.java]
                // Waits for the settings to load before changing them.
                idleUntil { settings.flomoShareUrl.value != null }
                settings.updateSettings { flomoShareUrl = flomo.url() }
                // The new URL must show in the settings before the button is pressed.
                idleUntil { settings.flomoShareUrl.value == flomo.url() }
                sheet.binding.playTimeButton.performClick()
                idleUntil { flomo.memos().isNotEmpty() }
                // The memo is a newline, the lines, a blank line, a credit with artist, file name
                // and 《album》, then a hashtag.
                assertTrue(flomo.memos().single(), flomo.memos().single().startsWith("\n$chosen\n\nBY artist · moon.wav · 《album》\n#"))
            }

            sheet.binding.posterButton.performClick()
            // The poster opens as a new activity, built here from the recorded intent.
            val intent = shadowOf(app.activity).nextStartedActivity
            assertEquals(PosterActivity::class.java.name, intent.component!!.className)
            val poster = Robolectric.buildActivity(PosterActivity::class.java, intent).setup()
            idleUntil { poster.get().supportFragmentManager.fragments.isNotEmpty() }
            val page = poster.get().supportFragmentManager.fragments.filterIsInstance<PosterFragment>().single()
            assertEquals(chosen, page.binding.lrcText.text.toString())
            assertEquals("artist", page.artist)
            // The button with id aboutButton saves the poster to the gallery.
            page.binding.aboutButton.performClick()
            val (name, image) = media.images.entries.single()
            // Exactly one image, stored under DCIM/ with album, file name and artist in its name
            // and a .png ending.
            assertTrue(name, name.startsWith("DCIM/") && name.contains("/album-moon.wav-artist-") && name.endsWith(".png"))
            // The first four bytes must match the PNG file signature.
            assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), image.readBytes().copyOf(4))
            poster.pause().stop().destroy()
        } finally {
            app.close()
        }
    }
}
