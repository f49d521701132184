package app.startup2

import ink.trantor.coneplayer.AppSettings
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import playback.TestAudio.idleUntil

/** The app's start fetches the online config and the white-noise and video-cover lists from the file host. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoadStartupConfigTest {
    @Test
    fun startFetchesTheOnlineConfigAndListsFromTheFileHost() {
        // only the start's fetch (loadStartupConfig, the last list last) sets them
        idleUntil { AppSettings.whiteNoiseList != null }
        val host = File("stubs/server/files/coneplayer")
        assertEquals(JSONObject(host.resolve("online_config.json").readText()).getString("favAIAnalysisPrompt"), AppSettings.onlineConfig!!.favAIAnalysisPrompt)
        assertEquals(0, AppSettings.videoCoverResponse!!.videoCoverList.size)
        assertEquals(0, AppSettings.whiteNoiseList!!.whiteNoiseList.size)
    }
}
