/*
 * Starts a database backup into the app cache directory, using the WebDAV settings current at call
 * time, and hands the result to BackupCallback.
 */
package app.viewmodel

import android.content.Context
import app.db.backup.DatabaseBackup
import app.image.formatFileTimestamp
import app.playlist2.ToastSwitchFunction
import kotlinx.coroutines.CoroutineScope

internal class BackupStartLambda(
    val viewModel: WebDavViewModel,
    val context: Context,
    val callback: ToastSwitchFunction,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val store = viewModel.storeFlow.value

        // With no settings loaded, no backup runs and the toast callback is never called.
        if (store != null) {
            // The backup is written to cacheDir, and its file name begins with the current time
            // formatted by formatFileTimestamp.
            DatabaseBackup.backupDatabase(
                context = context,
                backupDir = (context.cacheDir.toString()),

                // A custom name for the backup file
                backupFileName = "${formatFileTimestamp(
                    System.currentTimeMillis()
                )}-v1.1.5(bebf5546)-formal",

                // The callback to get the result of the backup process
                callback = BackupCallback(
                    store = store,
                    context = context,
                    viewModel = viewModel,
                    callback = callback
                )
            )
        }
    }
}
