/*
 * Checks the URL typed into the text dialog. When the URL is not blank, it is sent with the
 * settings fragment to settingsViewModel as a FlomoShareUrlSetter, and the dialog closes.
 */
package app.settings.handlers

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.binding.TextInputPanelBinding
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

class UrlSaveListener(
    private val dialog: AlertDialog,
    private val owner: UrlDialogOwnerHolder,
    private val binding: TextInputPanelBinding
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val input = binding.textInput.editText?.text.toString()

        // Only blank text is rejected; anything else is accepted with no format check, and the
        // dialog stays open with an error otherwise.
        if (input.isBlank()) {
            binding.textInput.error = ArtworkUtils.getStringById(R.string.invalid_flomo_key)
        } else {
            with(owner) {
                // The cast requires urdOwner's fragment to be a SettingsFragment; any other
                // fragment throws ClassCastException here, before anything is saved.
                val fragment = urdOwner.fragment as SettingsFragment
                val viewModel = fragment.settingsViewModel
                viewModel.updateSettings(FlomoShareUrlSetter(input, fragment))
            }
            // The dialog is dismissed only after the update is sent, so rejected input remains
            // editable.
            dialog.dismiss()
        }
    }
}
