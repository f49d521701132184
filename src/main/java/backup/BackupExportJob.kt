/*
 * Makes a database backup in the app's cache directory and, once it is written, uploads it through
 * WebDavUploadCoroutine using the store held in the fragment's view model. When the upload reports
 * a result, BackupUiDispatcher switches to the main thread, hides the progress indicator and
 * re-enables both buttons. On success it records and commits the backup time and shows it;
 * otherwise it shows the no-data text.
 */
package backup

import androidx.lifecycle.lifecycleScope
import animation2.enable
import animation2.hide
import app.db.backup.DatabaseBackup
import app.image.formatFileTimestamp
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getFormattedString
import ink.trantor.coneplayer.getStringById
import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object BackupExportJob {
    fun run(
        fragment: BackupFragment,
    ) {
        val application = MyApplication.getInstance()
        val backupPath = MyApplication.getInstance().cacheDir.toString()
        // The backup is named with the current file timestamp plus a fixed build suffix, so each
        // run gets a new name.
        DatabaseBackup.backupDatabase(
            application,
            backupPath,
            "${formatFileTimestamp(System.currentTimeMillis())}-v1.1.5(bebf5546)-formal",
            object : DatabaseBackup.BackupCallback {
                override fun onSuccess(file: File) {
                    // Refreshes the backup UI once the upload reports its result
                    val onResult: (Boolean) -> Unit = { success ->
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            // onResult starts on IO, and BackupUiDispatcher then moves to Main
                            // itself, so it can be called from any thread.
                            BackupUiDispatcher(fragment, success)
                        }
                    }
                    // If the store value is null, no upload starts and onResult never runs, so the
                    // progress indicator and buttons keep their current state.
                    fragment.viewModel.storeFlow.value?.let {
                        fragment.lifecycleScope.launch {
                            fragment.WebDavUploadCoroutine(it, file, onResult)
                        }
                    }
                }
                override fun onFailure() {
                }
            }
        )
    }

/**
 * Every view access uses safe calls because the fragment's binding can be null if its view is gone
 * by the time the upload ends.
 */
private suspend fun BackupUiDispatcher(fragment: BackupFragment, success: Boolean) {
    withContext(Dispatchers.Main) {
        fragment.binding?.progressIndicator?.hide()
        fragment.binding?.uploadButton?.enable()
        fragment.binding?.exportButton?.enable()
        if (success) {
            // The time is set on the store value and then committed, so the saved value matches
            // the one shown below.
            fragment.viewModel.storeFlow.value?.latestBackupTime = System.currentTimeMillis()
            fragment.viewModel.storeFlow.commit()
            fragment.binding?.latestBackupText?.text = getFormattedString(
                R.string.profile_latest_backup_time,
                SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(
                    Date(System.currentTimeMillis())
                )
            )
        } else {
            fragment.binding?.latestBackupText?.text = getStringById(R.string.no_data)
        }
    }
}
}
