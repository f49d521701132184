/*
 * Opens the system file picker limited to M3U playlist MIME types through the host fragment's
 * launcher, then closes the dialog that offered the choice.
 */
package app.playlist.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

class ImportM3uClickListener(
    private val host: DialogArgs,
    private val dialog: AlertDialog
) : View.OnClickListener{
    override fun onClick(v: View) {
        val fragment = host.callback.fragment
        val mimeTypes = arrayOf(
            "audio/x-mpegurl",
            "application/x-mpegurl",
            "application/vnd.apple.mpegurl",
            "audio/mpegurl"
        )
        // If the launcher is null, no picker opens, but the dialog is still dismissed.
        fragment.pickFilesLauncher?.launch(mimeTypes)
        dialog.dismiss()
    }
}
