/*
 * Coroutine block launched by BackupCallback after a successful backup. It switches to
 * Dispatchers.IO and runs UploadBackupLambda, so the network upload does not run on the main
 * thread.
 */
package app.viewmodel

import app.playlist2.ToastSwitchFunction
import webdav.WebDavNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal class ExportToCacheLambda(
    val node: WebDavNode,
    val file: File,
    val viewModel: WebDavViewModel,
    val callback: ToastSwitchFunction,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(
            Dispatchers.IO,
            UploadBackupLambda(
                node = node,
                file = file,
                viewModel = viewModel,
                callback = callback
            )
        )
    }
}
