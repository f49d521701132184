/*
 * Final step of the export, run on the main thread. It shows the result through the toast callback
 * and, only on success, stamps and saves the latest backup time.
 */
package app.viewmodel

import app.playlist2.ToastSwitchFunction
import kotlinx.coroutines.CoroutineScope

internal class ReportBackupResultLambda(
    val callback: ToastSwitchFunction,
    val success: Boolean,
    val viewModel: WebDavViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback.invoke(success)

        if (success) {
            // Record the latest backup time
            val time = System.currentTimeMillis()
            viewModel.storeFlow.value?.latestBackupTime = time
            viewModel.storeFlow.save()
        }
    }
}
