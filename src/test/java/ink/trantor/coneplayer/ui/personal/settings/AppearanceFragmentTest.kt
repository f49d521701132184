package ink.trantor.coneplayer.ui.personal.settings

import android.content.res.Configuration
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil

/** The theme colors on the appearance page; dark mode chosen there is the app's theme at once and after a new start, kept in the global settings store. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppearanceFragmentTest {
    @Test
    fun darkModeChosenOnTheAppearancePageIsTheAppsTheme() {
        var app = StartedApp()
        fun night() = app.controller.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        fun choose(option: Int) = app.openFromDrawer<AppearanceFragment>(R.id.nav_theme).requireView().findViewById<View>(option)!!.performClick()
        try {
            // The dynamic color entry leads the theme colors, on the app's own card art.
            val colors = app.openFromDrawer<AppearanceFragment>(R.id.nav_theme).binding23!!.themeColorList
            idleUntil { colors.findViewHolderForAdapterPosition(0) != null }
            val card = colors.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.theme_card)!!
            assertEquals(R.drawable.bg_dynamic_color, shadowOf(card.background).createdFromResId)
            choose(R.id.option_3)
            idleUntil { night() }
            // The choice is kept in the global settings store and under the name the app's start reads.
            idleUntil { ViewModelProvider(app.controller.get())[SettingsViewModel::class.java].settingsStore.value?.dynamicPlaybackPageTheme == 2 }
            assertEquals(2, MyApplication.getGlobalInt("settings_night_mode", -1))
            app.close()

            // A new process: the device's own configuration (not night) and AppCompat's default, then the app's start.
            RuntimeEnvironment.setQualifiers("notnight")
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
            MyApplication.instance.onCreate()
            app = StartedApp()
            idleUntil { night() }

            // Light turns it off again.
            choose(R.id.option_2)
            idleUntil { !night() }
            assertEquals(1, MyApplication.getGlobalInt("settings_night_mode", -1))
        } finally {
            app.close()
        }
    }
}
