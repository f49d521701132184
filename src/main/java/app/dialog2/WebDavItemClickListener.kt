/*
 * When the dialog's positive button is pressed, this finds the first selected backup and starts
 * restoring it from its href. A progress view is shown in place of the list.
 */
package app.dialog2

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import animation2.hide
import app.ui.binding.BackupDialogBinding
import ink.trantor.coneplayer.store.WebDAVStore
import kotlinx.coroutines.launch

class WebDavItemClickListener(
    private val binding: BackupDialogBinding,
    private val scope: LifecycleCoroutineScope,
    private val store: WebDAVStore?,
    private val context: Context,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val recycler = binding.webDavList
        // The click does nothing until ListLoadedCallback has installed a ResourceAdapter.
        val adapter = recycler.adapter as? ResourceAdapter ?: return

        val selected = adapter.items
            .firstOrNull { it.isSelected }
            ?.innerEntity
            ?.href
        val backupPath = selected

        // If no entry is selected, or the selected entry's href is null, the click is ignored and
        // the dialog stays as it is.
        backupPath?.let {
            binding.progress.show()
            recycler.hide()

            scope.launch {
                loginLaunchLambda(store, it, context, scope, dialog)
            }
        }
    }
}
