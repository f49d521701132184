/*
 * Tests WebDAV credentials by building a WebDavNode from the account, password and host and
 * calling exists on it. The dialog, binding, listener and all connection details are passed to a
 * ConfirmCallback, which receives the outcome.
 */
package app.dialog2

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import app.ui.binding.LoginDialogBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.jalvovia.OnLoginListener
import webdav.WebDavNode

// 在 IO 线程检查 WebDAV 连接
internal suspend fun loginFlowJob(
    account: String,
    password: String,
    host: String,
    lifecycleScope: LifecycleCoroutineScope,
    binding: LoginDialogBinding,
    dialog: AlertDialog,
    onConnected: OnLoginListener,
    path: String
) {
    withContext(Dispatchers.IO) {
        // path reaches only the callback, not WebDavNode, so exists is asked about the host alone.
        WebDavNode(account, password, host, true).run {
            exists(
                ConfirmCallback(
                    lifecycleScope,
                    binding,
                    dialog,
                    onConnected,
                    path,
                    host,
                    account,
                    password
                )
            )
        }
    }
}
