package ink.trantor.coneplayer.ui.personal.settings.ai

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.ui.settings.SettingsFragment2
import com.google.android.material.textfield.TextInputLayout
import ink.trantor.coneplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import playback.TestAudio.idleUntil

/** Job 36: the AI chat screen's settings icon opens the AI settings, where a DeepSeek key is entered and AI comments turned on. */
@RunWith(RobolectricTestRunner::class)
class AgentChatFragmentTest {
    @Test
    fun aKeyEnteredInTheAiSettingsEnablesAndSavesTheAiSwitches() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        activity.setTheme(R.style.Theme_ConePlayer)
        val chat = AgentChatFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, chat).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val toolbar = chat.toolbarBinding!!.toolBar
        toolbar.getChildAt(toolbar.childCount - 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = chat.childFragmentManager.findFragmentByTag("AISettingsBottomSheet") as SettingsFragment2
        sheet.binding.deepseekKeyContainer.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = dialog.findViewById<TextInputLayout>(R.id.hintElementCornerRadiusInput)!!
        // A key must start with "sk-": the dialog stays open and says so.
        input.editText!!.setText("not-a-key")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(dialog.isShowing)
        assertNotNull(input.error)
        input.editText!!.setText("sk-test")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertFalse(dialog.isShowing)
        idleUntil { sheet.apiKeyViewModel.configDispatch.value == "sk-test" && sheet.binding.aiCommentsSwitch.isEnabled }
        val comments = sheet.apiKeyViewModel.aiComments.value == true
        sheet.binding.aiCommentsSwitch.isChecked = !comments
        idleUntil { sheet.apiKeyViewModel.aiComments.value == !comments }
        assertEquals(!comments, sheet.binding.aiCommentsSwitch.isChecked)
        controller.pause().stop().destroy()
    }
}
