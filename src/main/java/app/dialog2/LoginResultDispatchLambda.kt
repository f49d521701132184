/*
 * Applies a connection-check result on the main thread. Success hides the error text, closes the
 * dialog and passes a new WebDAVStore to the listener. Failure restores the form and shows the
 * error.
 */
package app.dialog2

import androidx.appcompat.app.AlertDialog
import animation2.fadeIn
import animation2.fadeOut
import animation2.hide
import animation2.show
import app.ui.binding.LoginDialogBinding
import ink.trantor.coneplayer.store.WebDAVStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.jalvovia.OnLoginListener

internal suspend fun loginResultDispatchLambda(
    it: Boolean,
    binding: LoginDialogBinding,
    dialog: AlertDialog,
    onConnected: OnLoginListener,
    account: String,
    password: String,
    host: String,
    path: String
) {
    withContext(Dispatchers.Main) {
        binding.errorInfo.run {
            // it is the check result; inside run, hide and show act on binding.errorInfo.
            if (it) {
                hide()
                dialog.dismiss()
                onConnected(WebDAVStore(account, password, host, path))
            } else {
                binding.infoGroup.fadeIn()
                binding.progress.fadeOut()
                show()
            }
        }
    }
}
