package ink.trantor.coneplayer.ui.personal.settings.ai

import ai.service.DeepSeekStandIn
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.ui.settings.SettingsFragment2
import com.google.android.material.textfield.TextInputLayout
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.ui.personal.settings.openFromDrawer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import playback.TestAudio.idleUntil

/** The drawer's AI chat page, then its settings icon: the AI settings sheet. */
fun StartedApp.openAiSettings(): SettingsFragment2 {
    val toolbar = openFromDrawer<AgentChatFragment>(R.id.nav_artist_library).toolbarBinding!!.toolBar
    toolbar.getChildAt(toolbar.childCount - 1).performClick()
    idleUntil { find<SettingsFragment2>()?.isResumed == true }
    return find()!!
}

/** Types [key] into the sheet's DeepSeek key dialog and taps Save; returns the dialog's key field. */
fun SettingsFragment2.enterKey(key: String): TextInputLayout {
    binding.deepseekKeyContainer.performClick()
    idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    // Its buttons are wired once it is shown.
    ShadowLooper.idleMainLooper()
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    val input = dialog.findViewById<TextInputLayout>(R.id.hintElementCornerRadiusInput)!!
    input.editText!!.setText(key)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    return input
}

/** From the drawer: the user's DeepSeek key (the stand-in's) in the AI settings, and AI comments and AI explore switched on. */
fun StartedApp.switchAiOn(sheet: SettingsFragment2 = openAiSettings()): SettingsFragment2 {
    sheet.enterKey(DeepSeekStandIn.API_KEY)
    idleUntil { sheet.binding.aiCommentsSwitch.isEnabled && sheet.binding.aiMusicSwitch.isEnabled }
    sheet.binding.aiCommentsSwitch.isChecked = true
    sheet.binding.aiMusicSwitch.isChecked = true
    idleUntil { sheet.apiKeyViewModel.aiComments.value == true && sheet.apiKeyViewModel.aiExplore.value == true }
    return sheet
}
