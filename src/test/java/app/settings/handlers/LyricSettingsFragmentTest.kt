package app.settings.handlers

import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/** Job 28: the player service groups the track's lyric lines to publish; the lyric settings sheet keeps the chosen status-bar lyric apps. */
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
            val song = wav(app.activity, "lyric.wav")
            File(song.parent, "lyric.lrc").writeText("[00:00.20]one\n[00:00.20]uno\n[00:00.60]two\n")
            app.play(song)
            // The player service holds the track's lines, grouped by their time, for the lyric apps.
            idleUntil { app.page.binder?.service?.playerBinder?.playerService?.lineGroups?.size == 2 }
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
