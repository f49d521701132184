package app.ai

import ai.service.DeepSeekStandIn
import app.media.functions.AudioListFragment
import app.settings.handlers.QuickAccessSettingsFragment
import app.ui.library.ScannedLibrary
import app.ui.settings.SettingsFragment2
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment
import ink.trantor.coneplayer.ui.personal.settings.ai.switchAiOn
import ink.trantor.coneplayer.ui.personal.settings.openFromDrawer
import ink.trantor.coneplayer.ui.personal.settings.tapDrawerItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import playback.TestAudio.idleUntil

/** With the AI switched on in the drawer's AI settings, the favourites sheet's AI analysis describes the library's songs through DeepSeek and keeps the answer. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AiFavoritesFragmentTest {
    @Test
    fun theFavouritesAreAnalysedOnceAndTheAnalysisIsKept() {
        val server = DeepSeekStandIn.server
        val lib = ScannedLibrary(*(1..10).map { listOf("a/song$it", "Ann", "Blue", "Rock") }.toTypedArray())
        try {
            lib.app.switchAiOn().dismiss()
            idleUntil { lib.app.find<SettingsFragment2>() == null }
            // The Favourites tile is pinned to the home in the settings' quick-access pins.
            lib.app.openFromDrawer<SettingsFragment>(R.id.nav_setting).binding24!!.quickAccessPinsButton.performClick()
            val pins = lib.await<QuickAccessSettingsFragment>()
            pins.binding.flag2.performClick()
            pins.dismiss()
            lib.app.tapDrawerItem(R.id.nav_video_library)
            lib.click(lib.activity.getString(R.string.favorite))
            val sheet = lib.await<AudioListFragment>()
            val asked = server.chatRequests.size

            sheet.binding!!.coroutineButton.performClick()
            fun kept() = runBlocking(Dispatchers.IO) { MyApplication.instance.settingsRepository().getString("AI_Analysis_Fav", "") }
            idleUntil { kept().isNotEmpty() }
            // The stand-in answers with the prompt it got: the online config's prompt over the library's songs.
            val analysis = kept()
            assertTrue(analysis, analysis.startsWith("From these songs, describe the music taste of the listener:") && analysis.contains("title:song7,artist:Ann,album:Blue"))
            assertEquals(asked + 1, server.chatRequests.size)
            idleUntil { ShadowToast.getTextOfLatestToast() == lib.activity.getString(R.string.ai_fav_analysis_done) }

            // Tapped again, the kept analysis is shown and nothing is asked.
            sheet.binding!!.coroutineButton.performClick()
            val shown = lib.await<AiFavoritesFragment>()
            idleUntil { shown.binding.tvAnalysisContent.text.contains("title:song7") }
            assertEquals(asked + 1, server.chatRequests.size)
        } finally {
            lib.close()
        }
    }
}
