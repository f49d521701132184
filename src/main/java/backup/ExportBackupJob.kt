/*
 * Makes a database backup in the context's cache directory and, on success, opens the system
 * create-document picker, titled with the backup's file name. The file is kept on the fragment,
 * and the picker result goes to the fragment's settingsLauncher.
 */
package backup

import android.content.Intent
import app.db.backup.DatabaseBackup
import app.image.formatFileTimestamp
import app.image.launchOnMain
import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment
import java.io.File

object ExportBackupJob {

    fun run(fragment: BackupFragment) {
        val context = fragment.requireContext()
        val backupPath = fragment.requireContext().cacheDir.toString()
        DatabaseBackup.backupDatabase(
            context,
            backupPath,
            "${formatFileTimestamp(System.currentTimeMillis())}-v1.1.5(bebf5546)-formal",
            object : DatabaseBackup.BackupCallback {
                override fun onSuccess(file: File) {
                    // The file is stored before the picker opens so it is already set when the
                    // picker's result comes back.
                    fragment.backupFile = file
                    launchOnMain(fragment) {
                        val fileName = file.name
                        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        // A wildcard MIME type lets the picker accept any destination file type.
                        intent.type = "*/*"
                        intent.putExtra(Intent.EXTRA_TITLE, fileName)
                        fragment.settingsLauncher.launch(intent)
                    }
                }
                override fun onFailure() {
                }
            }
        )
    }
}
