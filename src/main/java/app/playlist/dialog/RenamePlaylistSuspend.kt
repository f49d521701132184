/*
 * Renames a playlist once the new name is known to be free. A taken name shows an error on the
 * input field and leaves the dialog open. Otherwise the view model renames the playlist, found by
 * its current name, and the dialog is dismissed.
 */
package app.playlist.dialog

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.binding.TextInputCardBinding
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getStringById

suspend fun renamePlaylist(
    request: RenameRequest,
    name: String,
    alertDialog: AlertDialog,
    cardBinding: TextInputCardBinding
) {
    val existName = request.callback.isNameTaken(name)
    if (existName) {
        // The error and the dismissal are launched on the main dispatcher, so the caller may run
        // this function on any dispatcher.
        alertDialog.lifecycleScope.launch(Dispatchers.Main) {
            cardBinding.textInput.error =
                getStringById(R.string.error_name_taken)
        }
        return
    }
    val originName = request.playbackList.name
    val fragment = request.callback.fragment
    fragment.audioViewModel.updatePlaylistName(
        originName,
        name,
        RefreshCallback(fragment)
    )
    alertDialog.lifecycleScope.launch(Dispatchers.Main) {
        alertDialog.dismiss()
    }
}
