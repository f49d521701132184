/*
 * Runs a WebDAV connection test, but only when the stored settings exist and have auto backup
 * switched on. The result goes to a PermissionResultHandler that combines the view model, a toast
 * callback of kind 2 and the global preferences.
 */
package app.startup2

import app.playlist2.ToastSwitchFunction
import app.viewmodel.PermissionResultHandler
import app.viewmodel.WebDavViewModel
import ink.trantor.coneplayer.MainActivity
import ink.trantor.coneplayer.MyApplication

class AutoBackupRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        val shouldHighlight = MainActivity.splashDone

        // Try to auto backup WebDAV settings
        val viewModel = activity.equalizerViewModel
        val prefs = MyApplication.GlobalPrefs.getInstance()
        val callback = ToastSwitchFunction(2)

        // If the flow holds no value yet, or auto backup is off, run does nothing at all.
        val store = viewModel.storeFlow.value
        if (store != null && store.isAutoBackup) {
            viewModel.testConnection(
                PermissionResultHandler(
                    viewModel,
                    callback,
                    prefs
                )
            )
        }

    }
}
