/*
 * Carries the upload result back to the main thread. UploadResultCallback is the plain function
 * the WebDAV node calls with a success flag. It launches a coroutine in the view model scope whose
 * block, ReportOnMainLambda, switches to Dispatchers.Main and runs ReportBackupResultLambda.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.playlist2.ToastSwitchFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class UploadResultCallback(
    val viewModel: WebDavViewModel,
    val callback: ToastSwitchFunction,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // Launching here lets a non-suspending callback start suspending work tied to the view
        // model's lifetime.
        viewModel.viewModelScope.launch(
            block = ReportOnMainLambda(
                callback = callback,
                success = success,
                viewModel = viewModel
            )
        )
    }
}

// Reports the upload result on the main thread
internal class ReportOnMainLambda(
    val callback: ToastSwitchFunction,
    val success: Boolean,
    val viewModel: WebDavViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(
            Dispatchers.Main,
            ReportBackupResultLambda(
                callback = callback,
                success = success,
                viewModel = viewModel
            )
        )
    }
}
