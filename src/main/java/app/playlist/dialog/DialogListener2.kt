package app.playlist.dialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Wires the delete dialog's confirm (neutral) button once it exists, that is when the dialog is
 * shown; the close button dismisses by itself.
 */
class DialogListener2(
    private val dialog: AlertDialog,
    private val args: PlaylistMenuArgs
) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(AddToPlaylistClickListener2(dialog, args))
    }
}
