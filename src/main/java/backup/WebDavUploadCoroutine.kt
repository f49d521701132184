/*
 * Suspend extension on BackupFragment. It switches to the IO dispatcher, builds a WebDavNode from
 * the store's account, password and server plus the localized backup directory name, and uploads
 * the backup file with balanceObserver passed through.
 */
package backup

import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.store.WebDAVStore
import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import webdav.WebDavNode

/** Runs the WebDAV transfer of [backupFile] on the IO dispatcher. */
suspend fun BackupFragment.WebDavUploadCoroutine(
    webDavStore: WebDAVStore,
    backupFile: File,
    balanceObserver: (Boolean) -> Unit
) {
    // withContext suspends the caller until the upload returns, keeping the network work off the
    // main thread.
    withContext(Dispatchers.IO) {
        val account = webDavStore.account
        val password = webDavStore.password
        val server = webDavStore.server
        // resources comes from the fragment, so this throws if the fragment is not attached when
        // it runs.
        WebDavNode(account, password, server, true, resources.getString(
                R.string.backup_directory_name)).upload(backupFile, balanceObserver)
    }
}
