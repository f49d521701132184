/*
 * Shows a dialog for entering the API key when its view is clicked. It reads the current key from
 * the fragment's settings view model, inflates a label-plus-input layout, pre-fills the input and
 * builds a material dialog with cancel and save buttons. The same ApiKeyDialogOwner, which wraps
 * an ApiKeyInputHandler for the fragment, goes to the label's click listener and to
 * SliderDialogShowListener. That listener also receives the dialog and the label binding once the
 * dialog is shown.
 */
package app.ui.settings

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.MaterialDialogBuilder
import app.settings.handlers.ApiKeyDialogOwner
import app.settings.handlers.OpenApiKeysListener
import app.settings.handlers.SliderDialogShowListener
import app.ui.binding.TextInputLabelBinding
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R

class ApiKeyClickListener(private val fragment: SettingsFragment2) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = fragment.requireContext()
        // A null LiveData value is treated as no key.
        val currentKey = fragment.apiKeyViewModel.configDispatch.value ?: ""
        val dialogOwner = ApiKeyDialogOwner(
            context,
            currentKey,
            ApiKeyInputHandler(fragment)
        )

        val inflatedLayout = LayoutInflater.from(context).inflate(R.layout.layout_section_label_input, null, false)
        // Fails fast, naming the resource, if the inflated layout lacks the label view.
        val titleView = inflatedLayout.findViewById<MaterialTextView>(R.id.checkBoxCornerRadiusLabel)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(inflatedLayout.resources.getResourceName(R.id.checkBoxCornerRadiusLabel))
            )
        val inputLayout = inflatedLayout.findViewById<TextInputLayout>(R.id.hintElementCornerRadiusInput)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(inflatedLayout.resources.getResourceName(R.id.hintElementCornerRadiusInput))
            )
        // The cast assumes the layout root is a ConstraintLayout; any other root throws
        // ClassCastException.
        val labelBindingHelper = TextInputLabelBinding(inflatedLayout as ConstraintLayout, titleView, inputLayout)

        // A blank key leaves the input empty rather than filling it with whitespace.
        if (currentKey.isNotBlank()) {
            inputLayout.editText?.setText(currentKey)
        }

        titleView.setOnClickListener(OpenApiKeysListener(dialogOwner))

        val builder = MaterialDialogBuilder(context)
        builder.setView(inflatedLayout)
        builder.setTitle(ArtworkUtils.getStringById(R.string.enter_api_key))
        builder.setNegativeButton(ArtworkUtils.getStringById(R.string.cancel), null)

        // No click listener is attached here; the dialog itself is handed to
        // SliderDialogShowListener when shown.
        builder.setPositiveButton(ArtworkUtils.getStringById(R.string.save), null)

        val dialog = builder.create()
        // This must be set before show(), or the show listener never runs for this dialog.
        dialog.setOnShowListener(
            SliderDialogShowListener(
                dialog,
                dialogOwner,
                labelBindingHelper
            )
        )
        dialog.show()
    }
}
