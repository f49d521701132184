package app.settings.handlers

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.pro.ProFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ProActivationDialogTest {
    @Test
    fun anEnteredCodeIsRefusedAndTheDialogStaysOpen() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_ConePlayer)
        val activity = controller.setup().get()
        val fragment = ProFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // Pro page -> "add activation code" -> type a code -> confirm
        fragment.binding.activeCodeText.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        ShadowLooper.idleMainLooper()
        val input = dialog.findViewById<TextInputLayout>(R.id.text_input)!!
        input.editText!!.setText("not a code")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.activate_code_invalid), input.error.toString())
        assertEquals("", MyApplication.getGlobalString("active_key"))
        controller.pause().stop().destroy()
    }
}
