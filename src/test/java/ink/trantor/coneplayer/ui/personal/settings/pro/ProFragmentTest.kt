/*
 * Drives the Pro page the way a user would. The page opens from the drawer, its activation-code
 * field raises a dialog, and the typed code is checked when the positive button is tapped. The
 * code has the shape expected for this install but is signed with a made-up key, so the page must
 * show the invalid-code error, keep the dialog open and store no key. Main-looper work is paused
 * under this looper mode, so each step waits for the UI to catch up before it checks anything.
 */
package ink.trantor.coneplayer.ui.personal.settings.pro

import android.content.ClipboardManager
import android.content.Context
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.text.HmacUtils
import com.google.android.material.textfield.TextInputLayout
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.ui.personal.settings.openFromDrawer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import playback.TestAudio.idleUntil

/** The Pro page, opened from the drawer, refuses an activation code with the code's message and stays locked. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProFragmentTest {
    @Test
    fun anEnteredCodeIsRefusedAndGetProCopiesTheInstallId() {
        val app = StartedApp()
        try {
            val page = app.openFromDrawer<ProFragment>(R.id.nav_artwork_library)
            page.binding.activeCodeText.performClick()
            // The dialog is posted rather than shown at once, so the test waits for it before
            // reading it.
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            // Its buttons are wired once it is shown.
            ShadowLooper.idleMainLooper()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val input = dialog.findViewById<TextInputLayout>(R.id.text_input)!!
            // A code in the right form for this install, signed with a key of the user's guessing.
            val uuid = MyApplication.getPrefString("settings_uuid")
            // The first 16 hex digits of the UUID's SHA-256 tie the code to this install, and the
            // fixed suffix follows them.
            val salt = HmacUtils.sha256Hex(uuid).take(16) + "-pro-20260101"
            // The entered text is Base64 of "salt-signature", where the signature is an
            // HMAC-SHA256 of the salt under the key "guess".
            input.editText!!.setText(Base64.encodeToString("$salt-${HmacUtils.hmacSha256(salt, "guess")}".toByteArray(), Base64.NO_WRAP))
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idleUntil { input.error != null }
            assertTrue(dialog.isShowing)
            assertEquals(app.activity.getString(R.string.activate_code_invalid), input.error.toString())
            // The refused code leaves no saved key behind.
            assertEquals("", MyApplication.getGlobalString("active_key"))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            assertEquals(View.VISIBLE, page.binding.getPro.visibility)

            // "Get Pro" copies the install's id and opens the purchase page.
            page.binding.getPro.performClick()
            // The purchase page opens as the next started activity, with the page's address as its
            // data.
            assertEquals("https://app.example/#/pro", shadowOf(app.activity).nextStartedActivity.dataString)
            val clipboard = app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            assertEquals(uuid, clipboard.primaryClip!!.getItemAt(0).text.toString())
        } finally {
            app.close()
        }
    }
}
