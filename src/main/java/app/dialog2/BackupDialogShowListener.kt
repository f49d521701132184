/*
 * Once the backup dialog is shown, this disables its positive button and stores it in a shared
 * reference holder. It also attaches a listener that restores the selected backup. The holder lets
 * ListLoadedCallback re-enable that same button after the backup list has loaded.
 */
package app.dialog2

import android.content.Context
import android.content.DialogInterface
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import animation2.disable
import app.ui.binding.BackupDialogBinding
import ink.trantor.coneplayer.store.WebDAVStore
import kotlin.jvm.internal.Ref

class BackupDialogShowListener(
    private val buttonRef: Ref.ObjectRef<Button>,
    private val dialog: AlertDialog,
    private val binding: BackupDialogBinding,
    private val scope: LifecycleCoroutineScope,
    private val store: WebDAVStore?,
    private val context: Context
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // This is done in onShow because getButton can only find the button once the dialog has
        // been created, and buttonRef must hold it before the listing finishes.
        buttonRef.element = button
        button?.disable()
        val positiveButton = buttonRef.element
        positiveButton?.setOnClickListener(
            WebDavItemClickListener(
                binding,
                scope,
                store,
                context,
                dialog
            )
        )
    }
}
