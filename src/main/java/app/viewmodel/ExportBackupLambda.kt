/*
 * Entry point of the WebDAV export. Run as a coroutine block, it moves to Dispatchers.IO and runs
 * BackupStartLambda there, so the database backup stays off the calling thread.
 */
package app.viewmodel

import android.content.Context
import app.playlist2.ToastSwitchFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ExportBackupLambda(
    val store: WebDavViewModel,
    val src: Context,
    val msg: ToastSwitchFunction,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(
            Dispatchers.IO,
            BackupStartLambda(
                viewModel = store,
                context = src,
                callback = msg,
            )
        )
    }
}
