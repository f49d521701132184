package app.settings.handlers

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import playback.TestAudio.idleUntil

/** Job 25: the track menu's visualizer entry opens its settings; turning it on asks for the record permission first. */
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
}
