/*
 * Checks the login dialog's four fields in a fixed order: host, password, account, then path. The
 * first blank field gets an error and the click stops there, so each press shows at most one new
 * error. Errors on fields that passed are cleared. Only when all four are filled does it swap the
 * form for a progress view and start the login flow.
 */
package app.dialog2

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import animation2.fadeIn
import animation2.hide
import app.ui.binding.LoginDialogBinding
import ink.trantor.coneplayer.ArtworkUtils
import kotlinx.coroutines.launch
import net.jalvovia.OnLoginListener

class FormSubmitListener(
    private val loginListener: OnLoginListener,
    private val dialog: AlertDialog,
    private val scope: LifecycleCoroutineScope,
    private val binding: LoginDialogBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val hostLayout = binding.hostLayout
        // A missing EditText or null text becomes an empty string, which then fails the blank
        // check below.
        val host = hostLayout.editText?.text?.toString().orEmpty()
        val password = binding.passwordLayout.editText?.text?.toString().orEmpty()
        val account = binding.accountLayout.editText?.text?.toString().orEmpty()
        val path = binding.pathLayout.editText?.text?.toString().orEmpty()

        if (host.isBlank()) {
            hostLayout.error = ArtworkUtils.getStringById(2131951957)
            return
        }
        hostLayout.error = null

        if (password.isBlank()) {
            binding.passwordLayout.error = ArtworkUtils.getStringById(2131951958)
            return
        }
        binding.passwordLayout.error = null

        if (account.isBlank()) {
            binding.accountLayout.error = ArtworkUtils.getStringById(2131951955)
            return
        }
        binding.accountLayout.error = null

        if (path.isBlank()) {
            binding.pathLayout.error = ArtworkUtils.getStringById(2131951956)
            return
        }
        binding.pathLayout.error = null

        binding.infoGroup.hide()
        binding.progress.fadeIn()

        // The job runs in the lifecycle scope, so it is cancelled when that lifecycle is
        // destroyed.
        scope.launch {
            loginFlowJob(account, password, host, scope, binding, dialog, loginListener, path)
        }
    }
}
