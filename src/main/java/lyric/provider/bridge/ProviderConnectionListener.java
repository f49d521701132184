/*
 * Callbacks for provider connection changes, each given the connection; the binder stub calls
 * onConnected on a first bind and onReconnected afterwards.
 */
package lyric.provider.bridge;

public interface ProviderConnectionListener {
    void onConnected(ProviderConnection connection);
    void onConnectionLost(ProviderConnection connection);
    void onDisconnected(ProviderConnection connection);
    void onReconnected(ProviderConnection connection);
}
