/*
 * Reports a finished backup-library operation by closing the dialog and showing a short
 * restore-success toast. It implements BackupCallback so the backup code can hand it the resulting
 * file, which onSuccess does not read.
 */
package app.dialog2

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import app.db.backup.DatabaseBackup.BackupCallback
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

internal class FileCheckCallback(
    private val context: Context,
    private val dialog: AlertDialog,
    private val lifecycleScope: LifecycleCoroutineScope
) : BackupCallback {
    override fun onFailure() {

    }

    override fun onSuccess(file: File) {
        lifecycleScope.launch {
            // withContext(Dispatchers.Main) keeps the dialog and toast calls on the main thread,
            // whatever thread calls onSuccess.
            withContext(Dispatchers.Main) {
                dialog.dismiss()
                Toast.makeText(
                    context,
                    ArtworkUtils.getString(R.string.restore_success),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
