package app.settings.handlers

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.karumi.dexter.DexterActivity
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import playback.TestAudio.idleUntil

/** The track menu's visualizer entry opens its settings; turning it on asks for the record permission first. */
@RunWith(RobolectricTestRunner::class)
class KaraokeFragmentTest {
    @Test
    fun theVisualizerIsTurnedOnOnlyWithTheRecordPermissionAndKeepsItsStyle() {
        val app = StartedApp()
        try {
            app.openTrackMenu(app.activity.getString(2131952201))
            idleUntil { app.find<KaraokeFragment>()?.view != null }
            val sheet = app.find<KaraokeFragment>()!!

            // Without the permission the switch asks first and the visualizer stays off.
            sheet.binding.materialSwitch.performClick()
            idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
            val ask = ShadowDialog.getLatestDialog() as AlertDialog
            val title = app.activity.getString(R.string.allowed_record_permission)
            assertTrue(ArrayList<View>().also { ask.window!!.decorView.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty())
            ask.dismiss()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(sheet.viewModel.visualizer.value != true && !sheet.binding.materialSwitch.isChecked)

            shadowOf(app.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
            sheet.binding.materialSwitch.performClick()
            idleUntil { sheet.viewModel.visualizer.value == true }

            sheet.binding.chip1.performClick()
            idleUntil { sheet.viewModel.switchValue.value == 1 }
            assertTrue(sheet.viewModel.visualizer.value == true)
        } finally {
            app.close()
        }
    }

    /**
     * The permission dialog's "Refuse" asks nothing and leaves the visualizer off; its "Allow" asks for the
     * microphone, and once the user allows it in the system's dialog the switch turns the visualizer on.
     */
    @Test
    fun thePermissionDialogsButtonsDoWhatTheyRead() {
        val app = StartedApp()
        try {
            app.openTrackMenu(app.activity.getString(2131952201))
            idleUntil { app.find<KaraokeFragment>()?.view != null }
            val sheet = app.find<KaraokeFragment>()!!
            val started = shadowOf(app.activity.application)
            fun answer(word: Int): Intent? {
                sheet.binding.materialSwitch.performClick()
                idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
                val ask = ShadowDialog.getLatestDialog() as AlertDialog
                listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL).map { ask.getButton(it) }
                    .single { it.text == app.activity.getString(word) }.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue(sheet.viewModel.visualizer.value != true && !sheet.binding.materialSwitch.isChecked)
                return started.nextStartedActivity
            }
            assertEquals(null, answer(R.string.refuse))
            // After an earlier refusal the system asks for a rationale; "Allow" still goes on to the system's dialog.
            shadowOf(app.activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
            val asked = answer(R.string.allow)!!
            assertEquals(DexterActivity::class.java.name, asked.component?.className)

            // The host's part: the system's permission dialog, where the user allows.
            val system = Robolectric.buildActivity(DexterActivity::class.java, asked).setup().get()
            val request = shadowOf(system).lastRequestedPermission!!
            shadowOf(app.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
            system.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            sheet.binding.materialSwitch.performClick()
            idleUntil { sheet.viewModel.visualizer.value == true }
        } finally {
            app.close()
        }
    }
}
