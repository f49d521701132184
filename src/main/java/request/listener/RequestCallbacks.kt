package request.listener

import lyric.provider.bridge.ProviderConnection

/**
 * Connection callbacks of a Lyricon provider, set one by one; RequestListenerAdapter forwards
 * the connection events to the ones that are set.
 */
class RequestCallbacks(val tag: Any?) {
    var onConnected: ((ProviderConnection) -> Any?)? = null
    var onReconnected: ((ProviderConnection) -> Any?)? = null
    var onDisconnected: ((ProviderConnection) -> Any?)? = null
    var onConnectionLost: ((ProviderConnection) -> Any?)? = null

    fun onConnected(block: (ProviderConnection) -> Any?) {
        onConnected = block
    }

    fun onDisconnected(block: (ProviderConnection) -> Any?) {
        onDisconnected = block
    }

    fun onReconnecting(block: (ProviderConnection) -> Any?) {
        onReconnected = block
    }

    fun onError(block: (ProviderConnection) -> Any?) {
        onConnectionLost = block
    }
}
