package ink.trantor.coneplayer.ui.personal.settings.about

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.viewmodel.VersionInfoViewModel
import androidx.lifecycle.ViewModelProvider
import ink.trantor.coneplayer.MyApplication
import license.LicenseSheet
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.ui.personal.settings.openFromDrawer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import playback.TestAudio.idleUntil

/** The About page, opened from the drawer, shows the versions that the start's update check got from the file host, copies the install id, opens its links and the licences sheet. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AboutFragmentTest {
    @Test
    fun theChangelogComesFromTheFileHostAndTheIdIsCopied() {
        val app = StartedApp()
        try {
            // The update check runs 5 s after the start.
            idleUntil { ViewModelProvider(app.activity)[VersionInfoViewModel::class.java].versionInfo.value != null }
            val page = app.openFromDrawer<AboutFragment>(R.id.nav_playback_override)
            val binding = page.binding!!
            binding.versionChecker.performClick()
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            val changelog = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
            assertTrue(changelog, changelog.startsWith("1.5.2 (2026-12-01)\nA newer build on the file host\n\n1.5.1"))
            ShadowDialog.getLatestDialog().dismiss()

            // A long press on the version copies the install's id, which the page shows.
            val uuid = MyApplication.getGlobalString("settings_uuid")
            assertEquals(uuid, binding.uuidValue.text.toString())
            binding.versionChecker.performLongClick()
            val clipboard = app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            assertEquals(uuid, clipboard.primaryClip!!.getItemAt(0).text.toString())

            binding.feedbackButton.performClick()
            assertEquals("https://repo.example/maker/app/issues", shadowOf(app.activity).nextStartedActivity.dataString)
            // The open-source licences sheet lists the libraries.
            binding.fileInfoButton.performClick()
            idleUntil { app.shown(app.find<LicenseSheet>(), "Dexter") != null }
        } finally {
            app.close()
        }
    }
}
