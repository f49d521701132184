/*
 * Uploads the backup file through the WebDAV node, passing UploadResultCallback so the success
 * flag finds its way back to the main thread and the toast.
 */
package app.viewmodel

import app.playlist2.ToastSwitchFunction
import webdav.WebDavNode
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class UploadBackupLambda(
    val node: WebDavNode,
    val file: File,
    val viewModel: WebDavViewModel,
    val callback: ToastSwitchFunction,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        node.upload(
            sourceFile = file,
            callback = UploadResultCallback(
                viewModel = viewModel,
                callback = callback
            )
        )
    }
}
