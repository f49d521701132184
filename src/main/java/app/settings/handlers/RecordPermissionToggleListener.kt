package app.settings.handlers

import android.widget.CompoundButton
import app.dialog.MaterialDialogBuilder
import androidx.core.content.ContextCompat
import ink.trantor.coneplayer.R

class RecordPermissionToggleListener(private val fragment: KaraokeFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Turning off, or turning on with the permission already granted, needs no dialog
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.RECORD_AUDIO") == 0 || !isChecked) {
            // A check result of 0 is PERMISSION_GRANTED; isChecked is dispatched unchanged here.
            fragment.viewModel.updateSettings(VisualizerToggleUpdate(isChecked))
            return
        }
        // Turning on without the record permission shows a dialog first; its three listeners
        // decide what happens next.
        val builder = MaterialDialogBuilder(fragment.requireContext())
        builder.setTitle(R.string.allowed_record_permission)
        // "Allow" asks for the microphone; "Refuse" checks again, which turns the switch off.
        builder.setNegativeButton(
            R.string.allow,
            RecordPermissionClickListener(fragment)
        )
        builder.setNeutralButton(
            R.string.refuse,
            PermissionDialogConfirmListener(fragment)
        )
        builder.setOnDismissListener(PermissionDialogDismissListener(fragment))
        builder.show()
    }
}
