/*
 * Tests a WebDAV connection through a chain of steps. The check starts on the IO dispatcher, and
 * the existence result is sent back through the view model's scope. It is then switched to the
 * main dispatcher and handed to the caller's callback.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import webdav.WebDavNode
import ink.trantor.coneplayer.store.WebDAVStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectionTestLambda(private val store: WebDAVStore, private val viewModel: WebDavViewModel, private val callback: (Boolean) -> Unit) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            ConnectLambda(store, viewModel, callback).run()
        }
    }
}

class ConnectLambda(private val store: WebDAVStore, private val viewModel: WebDavViewModel, private val callback: (Boolean) -> Unit) {
    suspend fun run() {
        WebDavNode(
            store.account, store.password, store.server, true
        ).exists { viewModel.viewModelScope.launch { DispatchCallbackLambda(callback).run(it) } }
    }
}

class DispatchCallbackLambda(private val callback: (Boolean) -> Unit) {
    suspend fun run(state: Boolean) = withContext(Dispatchers.Main) {
        InvokeCallbackLambda(state, callback).runOnMain()
    }
}

class InvokeCallbackLambda(private val state: Boolean, private val callback: (Boolean) -> Unit) {

    suspend fun runOnMain() {
        callback(state)
    }
}
