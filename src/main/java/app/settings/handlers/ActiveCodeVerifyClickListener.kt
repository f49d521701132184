/*
 * Handles the confirm click of the activation dialog. It reads the typed key and marks the input
 * field with an error when the key is blank or fails verification. On success it stores the key
 * globally, clears the verifier's cached state, tells the callback owner to show the pro state,
 * and closes the dialog.
 */
package app.settings.handlers

import android.view.View
import androidx.appcompat.app.AlertDialog
import logging.Logger
import app.pro.ActiveCodeVerifier
import app.ui.binding.TextInputBinding
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R

class ActiveCodeVerifyClickListener(
    val dialog: AlertDialog,
    val holder: ActiveCodeCallbackHolder,
    val binding: TextInputBinding,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val input = binding.textInput
        // When the input has no edit text, the null text becomes the string "null", which is not
        // blank and still reaches the verifier.
        val key = input.editText?.text.toString()

        if (key.isBlank()) {
            input.error = ArtworkUtils.getStringById(R.string.activate_code_invalid)
            return
        }

        Logger.d("verifyActiveCode")

        val license = ActiveCodeVerifier.verifyActiveCode(key)
        if (!license.result) {
            input.error = ArtworkUtils.getStringById(R.string.activate_code_invalid)
            return
        }

        val callback = holder.callback
        Logger.d("verifyActiveCode success")

        MyApplication.putGlobalString("active_key", key)
        // Cleared only after the new key is saved, so no stale activation state outlives the key
        // change.
        ActiveCodeVerifier.cachedActive = null
        callback.owner.showProState(true)
        dialog.dismiss()
    }
}
