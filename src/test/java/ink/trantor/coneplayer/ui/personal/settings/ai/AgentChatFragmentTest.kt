package ink.trantor.coneplayer.ui.personal.settings.ai

import ai.service.DeepSeekStandIn
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import playback.TestAudio.idleUntil

/**
 * The drawer's AI chat page opens the AI settings, which refuse a malformed DeepSeek key, keep a good one,
 * show its balance (or DeepSeek's refusal) and switch the AI on.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AgentChatFragmentTest {
    @Test
    fun aKeyEnteredInTheAiSettingsEnablesAndSavesTheAiSwitches() {
        val app = StartedApp()
        try {
            // A key must start with "sk-": the dialog stays open and says so.
            val sheet = app.openAiSettings()
            val refused = sheet.enterKey("not-a-key")
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            assertEquals(app.activity.getString(R.string.deep_seek_invalid_key), refused.error.toString())
            ShadowDialog.getLatestDialog().dismiss()

            // A well-formed key that DeepSeek refuses: the sheet shows the error where the balance goes.
            DeepSeekStandIn.server
            sheet.enterKey("sk-refused")
            idleUntil { sheet.binding.textView.text.contains("401") }

            app.switchAiOn(sheet)
            // The stand-in's balance of the saved key.
            idleUntil { sheet.binding.textView.text.toString() == app.activity.getString(R.string.deep_seek_balance, "12.50CNY") }
            assertTrue(sheet.binding.aiCommentsSwitch.isChecked && sheet.binding.aiMusicSwitch.isChecked)
            val saved = sheet.apiKeyViewModel.settingsStore.value!!
            assertEquals(DeepSeekStandIn.API_KEY, saved.deepseekAPIKey)
            assertTrue(saved.aiComments && saved.aiExplore)
        } finally {
            app.close()
        }
    }
}
