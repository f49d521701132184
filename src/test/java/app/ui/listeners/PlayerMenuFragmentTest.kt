package app.ui.listeners

import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.ViewModelProvider
import app.settings.handlers.AudioEditFlag1Setter
import app.settings.handlers.AudioEditFlag2Setter
import app.settings.handlers.AudioEditFlag4Setter
import app.ui.MenuBottomSheetFragment
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/** The player's track menu: the song's tags in an outside editor (job 31), the song file shared (job 32). */
@RunWith(RobolectricTestRunner::class)
class PlayerMenuFragmentTest {
    @Test
    fun tagButtonOpensTheTagEditorPickedAmongTheChosenOnes() {
        val media = Robolectric.setupContentProvider(StartedApp.MediaStore::class.java, "media")
        val app = StartedApp()
        try {
            val song = wav(app.activity, "edit.wav").also { media.files += it }
            app.play(song)
            // The settings' tag editor switches: the first and the third editor.
            val settings = ViewModelProvider(app.activity)[SettingsViewModel::class.java]
            idleUntil { settings.albumSummaryOrEditApp.value != null }
            listOf(AudioEditFlag1Setter(true), AudioEditFlag2Setter(false), AudioEditFlag4Setter(true)).forEach { settings.updateSettings(it) }
            idleUntil { settings.albumSummaryOrEditApp.value == 5 }

            app.openTrackMenu().binding.menuTag.performClick()
            app.click({ app.find<MenuBottomSheetFragment>() }, app.activity.getString(R.string.action_open_lyricBoxEditor))
            val intent = shadowOf(app.activity).nextStartedActivity
            assertEquals(Intent.ACTION_EDIT, intent.action)
            assertEquals("com.example.LyricBox", intent.component!!.packageName)
            assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1), intent.data)
        } finally {
            app.close()
        }
    }

    @Test
    fun shareHandsTheSongFileToTheShareSheet() {
        val app = StartedApp()
        try {
            val song = File(Environment.getExternalStorageDirectory(), "Music/share.wav").apply { parentFile!!.mkdirs() }
            wav(app.activity, "share.wav").copyTo(song, true)
            app.play(song)

            app.openTrackMenu().binding.menuShare.performClick()
            val chooser = shadowOf(app.activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            // The receiving app reads the file through the app's file provider.
            val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            assertEquals("ink.trantor.coneplayer.fileProvider", uri.authority)
            assertArrayEquals(song.readBytes(), app.activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
        } finally {
            app.close()
        }
    }
}
