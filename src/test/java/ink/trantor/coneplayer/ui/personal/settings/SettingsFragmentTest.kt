package ink.trantor.coneplayer.ui.personal.settings

import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil

/** The general settings page, opened from the drawer, saves what its switches say. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SettingsFragmentTest {
    @Test
    fun switchesOnTheSettingsPageAreSaved() {
        val app = StartedApp()
        try {
            val binding = app.openFromDrawer<SettingsFragment>(R.id.nav_setting).binding24!!
            // The page sets its switches from the stored values in the background; a user flips one after that.
            val opened = System.currentTimeMillis()
            idleUntil { System.currentTimeMillis() - opened > 1000 }
            val vibration = AppSettings.enableVibrationFeedback.value
            binding.vibrationFeedbackSwitch.isChecked = !vibration
            idleUntil { AppSettings.enableVibrationFeedback.value == !vibration }
            binding.splashSwitch.isChecked = !binding.splashSwitch.isChecked
            assertEquals(if (binding.splashSwitch.isChecked) 2 else 0, MyApplication.getGlobalInt("splash_settings", 0))
        } finally {
            app.close()
        }
    }
}
