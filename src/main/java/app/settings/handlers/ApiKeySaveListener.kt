/*
 * Checks the text typed into the API key dialog. When the text is accepted, it is sent with the
 * owning fragment to that fragment's apiKeyViewModel as an ApiKeySaveAction, and the dialog
 * closes.
 */
package app.settings.handlers

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.binding.TextInputLabelBinding
import app.ui.settings.ApiKeySaveAction
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

class ApiKeySaveListener(
    private val dialog: AlertDialog,
    private val owner: ApiKeyDialogOwner,
    private val binding: TextInputLabelBinding
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val input = binding.textInput.editText?.text.toString()

        // The text is rejected if it is blank or lacks the sk- prefix, so abc-123 fails here. If
        // there is no edit text, the input becomes the string null, which also fails.
        if (input.isBlank() || !input.startsWith("sk-")) {
            binding.textInput.error = ArtworkUtils.getStringById(R.string.deep_seek_invalid_key)
        } else {
            with(owner) {
                val fragment = callback.fragment
                val viewModel = fragment.apiKeyViewModel
                viewModel.updateSettings(ApiKeySaveAction(input, fragment))
            }
            // The dialog is dismissed only on the accepted path, so rejected text stays editable
            // next to its error.
            dialog.dismiss()
        }
    }
}
