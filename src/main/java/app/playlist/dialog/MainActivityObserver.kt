package app.playlist.dialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.ui.binding.TextInputCardBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Wires the rename dialog's rename (positive) button once it exists: a blank name is ignored,
 * any other goes through renamePlaylist, which refuses a name already taken.
 */
class MainActivityObserver(
    private val dialog: AlertDialog,
    private val request: RenameRequest,
    private val binding: TextInputCardBinding
) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val name = binding.textInput.editText?.text?.toString()?.trim().orEmpty()
            if (name.isNotEmpty()) {
                dialog.lifecycleScope.launch(Dispatchers.IO) { renamePlaylist(request, name, dialog, binding) }
            }
        }
    }
}
