package app.settings.handlers

import android.os.Parcel
import com.hchen.superlyricapi.SuperLyricHelper
import ink.trantor.coneplayer.R
import java.util.zip.InflaterInputStream
import lyric.provider.bridge.CentralService
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import ink.trantor.coneplayer.StartedApp
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import playback.TestAudio.idleUntil
import playback.TestAudio.wav

/** The lyric settings sheet keeps the chosen status-bar lyric apps, and the playing line reaches those that are on. */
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

            // The playing line reaches the media session's title, the Lyric Getter and SuperLyric hooks and Lyricon.
            val service = app.page.binder!!.service.playerBinder!!.playerService
            val lines = setOf("one", "two")
            val title = { app.page.binder!!.service.withController { it.mediaMetadata.title?.toString() } }
            idleUntil { title() in lines && service.lyricsApi.value.lyric in lines && SuperLyricHelper.lyric in lines }
            val register = shadowOf(app.activity.application).broadcastIntents.single { it.action == "io.github.example.lyricon.lyric.bridge.REGISTER_PROVIDER" }
            val sent = mutableListOf<ByteArray>()
            val data = Parcel.obtain().apply {
                writeInterfaceToken("io.github.proify.lyricon.provider.IProviderBinder")
                writeStrongBinder(CentralService(sent))
            }
            register.getBundleExtra("bundle")!!.getBinder("binder")!!.transact(1, data, Parcel.obtain(), 0)
            idleUntil { sent.isNotEmpty() }
            val json = InflaterInputStream(sent.last().inputStream()).readBytes().decodeToString()
            assertTrue(json, lines.any { "\"text\":\"$it\"" in json })

            sheet = app.openSheet()
            idleUntil { switches(sheet).all { it.isChecked } }
            // Off again: the session shows the track's title, the hooks are cleared.
            switches(sheet).forEach { it.performClick() }
            idleUntil { title() == "lyric.wav" && service.lyricsApi.value.lyric == null && SuperLyricHelper.lyric == null }
        } finally {
            app.close()
        }
    }
}
