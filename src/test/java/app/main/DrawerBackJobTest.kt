package app.main

import androidx.fragment.app.Fragment
import app.player.ui2.AudioPlaybackFragment
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment
import ink.trantor.coneplayer.ui.personal.settings.ai.AgentChatFragment
import ink.trantor.coneplayer.ui.personal.settings.openFromDrawer
import ink.trantor.coneplayer.ui.personal.settings.pro.ProFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/** A back press on a drawer page (Settings, Appearance, Pro, AI chat) leaves it, whatever the main page under it holds. */
@RunWith(RobolectricTestRunner::class)
class DrawerBackJobTest {
    @Test
    fun oneBackPressLeavesEachDrawerPage() {
        val app = StartedApp()
        try {
            app.play(wav(app.activity, "back.wav"))
            // The player page's lyric page, opened by its lyrics button, takes back presses on the main page.
            app.page.binding!!.moreButton!!.performClick()
            val lyrics = app.page.childFragmentManager.findFragmentByTag(AudioPlaybackFragment.LRC)!!
            idleUntil { lyrics.isVisible }
            fun back(page: Fragment) {
                app.activity.onBackPressedDispatcher.onBackPressed()
                idleUntil { !page.isAdded }
                assertTrue(lyrics.isVisible)
            }
            back(app.openFromDrawer<SettingsFragment>(R.id.nav_setting))
            back(app.openFromDrawer<AppearanceFragment>(R.id.nav_theme))
            back(app.openFromDrawer<ProFragment>(R.id.nav_artwork_library))
            back(app.openFromDrawer<AgentChatFragment>(R.id.nav_artist_library))
        } finally {
            app.close()
        }
    }
}
