package app.settings.handlers

import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/** Job 28: the lyric settings sheet's choices of the status-bar lyric apps to publish to are kept. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, that the whole menu fits on
class LyricSettingsFragmentTest {
    private fun StartedApp.openSheet(): LyricSettingsFragment {
        val menu = openTrackMenu()
        click({ menu }, activity.getString(R.string.menu_lyric_settings))
        idleUntil { find<LyricSettingsFragment>()?.view != null }
        return find()!!
    }

    @Test
    fun chosenLyricAppsAreKeptForTheNextTime() {
        val app = StartedApp()
        try {
            app.play(wav(app.activity, "lyric.wav"))
            var sheet = app.openSheet()
            // Lyricon, Lyric Getter, SuperLyric, Flyme's status bar, the media session.
            val switches = { s: LyricSettingsFragment -> s.binding.run { listOf(monoSwitch, stereoSwitch, lockSwitch, bassBoostSwitch, shuffleSwitch) } }
            idleUntil { switches(sheet).none { it.isChecked } }
            switches(sheet).forEach { it.performClick() }
            sheet.dismiss()
            idleUntil { app.find<LyricSettingsFragment>() == null }

            sheet = app.openSheet()
            idleUntil { switches(sheet).all { it.isChecked } }
        } finally {
            app.close()
        }
    }
}
