package ink.trantor.coneplayer.ui.personal.settings

import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.store.GlobalSettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil

/** Job 42: dark mode chosen on the appearance page is the app's theme and is saved in the global settings. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppearanceFragmentTest {
    @Test
    fun darkModeChosenOnTheAppearancePageIsSaved() {
        val app = StartedApp()
        try {
            val page = app.openFromDrawer<AppearanceFragment>(R.id.nav_theme)
            page.binding23!!.nightModeGroup.check(R.id.option_3)
            idleUntil { page.viewModel.isDarkTheme() }
            val saved = { runBlocking(Dispatchers.IO) { GlobalSettingsStore().apply { deserialize(ArtworkUtils.getMainController().getString("global_settings", "{}")) } } }
            idleUntil { saved().dynamicPlaybackPageTheme == 2 }
        } finally {
            app.close()
        }
    }
}
