/*
 * Adapts a RequestCallbacks holder to ProviderConnectionListener by forwarding each of the four
 * connection events to its matching optional callback. An event whose callback is null is ignored.
 */
package request.listener

import lyric.provider.bridge.ProviderConnection
import lyric.provider.bridge.ProviderConnectionListener

//ProviderConnectionListener 是一个接口，定义了 ProviderConnection 的监听器。
internal class RequestListenerAdapter(private val callbacks: RequestCallbacks) : ProviderConnectionListener {
    override fun onConnected(connection: ProviderConnection) {
        callbacks.onConnected?.invoke(connection)
    }

    override fun onReconnected(connection: ProviderConnection) {
        callbacks.onReconnected?.invoke(connection)
    }

    override fun onDisconnected(connection: ProviderConnection) {
        callbacks.onDisconnected?.invoke(connection)
    }

    /**
     * Lost connections are kept apart from onDisconnected, so each callback sees only its own
     * event.
     */
    override fun onConnectionLost(connection: ProviderConnection) {
        callbacks.onConnectionLost?.invoke(connection)
    }
}
