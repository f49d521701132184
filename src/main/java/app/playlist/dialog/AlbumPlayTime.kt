package app.playlist.dialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.ui.binding.TextInputFormBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Wires the new-playlist dialog's buttons once they exist: confirm creates the playlist named in
 * the field (a blank name is ignored), the neutral button imports .m3u files instead.
 */
class AlbumPlayTime(
    private val dialog: AlertDialog,
    private val args: DialogArgs,
    private val binding: TextInputFormBinding
) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val name = binding.textInput.editText?.text?.toString()?.trim().orEmpty()
            if (name.isNotEmpty()) {
                dialog.lifecycleScope.launch(Dispatchers.IO) { CreatePlaylistTask(args, name, dialog, binding).run() }
            }
        }
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(ImportM3uClickListener(args, dialog))
    }
}
