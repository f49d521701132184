/*
 * Taps the settings page's option switch on and then off, and after each tap polls the
 * equalizerEnabled flag of the player service that the page's binder holds. Each change must
 * therefore reach that service.
 */
package app.player.ui2

import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment
import ink.trantor.coneplayer.ui.personal.settings.openFromDrawer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/** The replay gain switch of the settings page reaches the player service's effects. */
@RunWith(RobolectricTestRunner::class)
class GainChangeHandlerTest {
    @Test
    fun replayGainSwitchTurnsThePlayersEffectOnAndOff() {
        val app = StartedApp()
        try {
            app.play(wav(app.activity, "gain.wav"))
            val service = { app.page.binder!!.service.playerBinder!!.playerService }
            // The test waits until the binder reaches the player service and the effect is off, so
            // the first tap is known to turn it on.
            idleUntil { app.page.binder?.service?.playerBinder != null && !service().equalizerEnabled }
            val settings = app.openFromDrawer<SettingsFragment>(R.id.nav_setting).binding24!!
            settings.optionSwitch.performClick()
            idleUntil { service().equalizerEnabled }
            settings.optionSwitch.performClick()
            idleUntil { !service().equalizerEnabled }
        } finally {
            app.close()
        }
    }
}
