package net.jalvovia

import androidx.fragment.app.Fragment
import ink.trantor.coneplayer.store.WebDAVStore
import ink.trantor.coneplayer.ui.personal.settings.backup.BackupFragment

/**
 * Takes the WebDAV server that the login dialog connected to. Kind 1 (any kind here) keeps it as
 * the backup screen's server and saves it.
 */
class OnLoginListener(private val owner: Fragment, private val kind: Int) : (WebDAVStore) -> Unit {
    override fun invoke(store: WebDAVStore) {
        val storeFlow = (owner as BackupFragment).viewModel.storeFlow
        storeFlow.value = store
        storeFlow.commit()
    }
}
