/*
 * Opens a text-input dialog for editing the flomo share URL held by the settings view model. On
 * click it inflates the input layout and pre-fills it with the current URL. It builds a dialog
 * with cancel and confirm buttons. Then it hands the dialog, the input binding and a
 * UrlDialogOwnerHolder wrapping a FlomoUrlSaveCallback to PickerDialogShowListener, which is
 * attached before the dialog is shown.
 */
package app.settings.handlers

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.TextInputPanelBinding
import app.dialog.MaterialDialogBuilder
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment

class EditTextDialogClickListener(
    val fragment: SettingsFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = fragment.requireContext()
        // An unset URL becomes an empty string, so the dialog starts with an empty field.
        val currentValue = fragment.settingsViewModel.flomoShareUrl.getValue() ?: ""
        val dialogListener = FlomoUrlSaveCallback()
        // The callback receives the fragment through a property, not its constructor, so it is set
        // here before the callback is wrapped.
        dialogListener.fragment = fragment
        val config = UrlDialogOwnerHolder(context, currentValue, dialogListener)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_text_input, null, false)
        var inputLayout = dialogView.findViewById<TextInputLayout>(R.id.edittext)
        // Matches view-binding behaviour: a missing edittext view fails at once with the resource
        // name instead of a later null dereference.
        if (inputLayout == null) {
            val resourceId = R.id.edittext
            val resourceName = dialogView.resources.getResourceName(resourceId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The cast assumes the inflated root of dialog_text_input is a ConstraintLayout.
        val textInputPanelBinding = TextInputPanelBinding(dialogView as ConstraintLayout, inputLayout)
        
        // Blank values, whether empty or whitespace only, are not copied into the field.
        if (currentValue.isNotBlank()) {
            val editText = inputLayout.editText
            if (editText != null) {
                editText.setText(currentValue)
            }
        }

        val materialDialogBuilder = MaterialDialogBuilder(context)
        materialDialogBuilder.setView(dialogView)
        materialDialogBuilder.setTitle(ArtworkUtils.getStringById(R.string.flomo_share_link))
        materialDialogBuilder.setNegativeButton(ArtworkUtils.getStringById(R.string.cancel), null)
        // Both buttons are created with null listeners here.
        materialDialogBuilder.setPositiveButton(ArtworkUtils.getStringById(R.string.confirm), null)

        val dialog = materialDialogBuilder.create()
        // The show listener is attached before show() so that it is in place when the dialog first
        // appears.
        val params = PickerDialogShowListener(dialog, config, textInputPanelBinding)
        dialog.setOnShowListener(params)
        dialog.show()
    }
}
