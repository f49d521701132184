package ink.trantor.coneplayer.ui.personal.settings

import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil

/** Job 42: dark mode chosen on the appearance page is the app's theme, kept in the global settings store. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppearanceFragmentTest {
    @Test
    fun darkModeChosenOnTheAppearancePageIsTheAppsTheme() {
        val app = StartedApp()
        try {
            val page = app.openFromDrawer<AppearanceFragment>(R.id.nav_theme)
            page.binding23!!.nightModeGroup.check(R.id.option_3)
            idleUntil { page.viewModel.isDarkTheme() }
            assertEquals(2, page.viewModel.settingsStore.value!!.dynamicPlaybackPageTheme)
        } finally {
            app.close()
        }
    }
}
