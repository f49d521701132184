/*
 * Holds the saved WebDAV settings and runs connection tests against them.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.store.WebDAVStore
import kotlinx.coroutines.launch

class WebDavViewModel : ViewModel() {
    val storeFlow: PersistentStore<WebDAVStore> = PersistentStore(
        "key_web_dav", ArtworkUtils.getMainController(), viewModelScope, 0L,
        LoadStoreLambda()::invoke
    )

    fun testConnection(callback: (Boolean) -> Unit) {
        // With no saved settings, the callback gets false at once on the calling thread, and no
        // network check starts.
        val store = storeFlow.value ?: return callback(false)
        viewModelScope.launch {
            ConnectionTestLambda(store, this@WebDavViewModel, callback).run()
        }
    }
}
