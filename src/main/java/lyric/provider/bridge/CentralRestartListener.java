/*
 * Reacts to a boot broadcast by asking the provider connection to reconnect. This happens only
 * when its state is DISCONNECTED_REMOTE; any other state is left alone.
 */
package lyric.provider.bridge;

import android.util.Log;

public final class CentralRestartListener implements BootBroadcastHub.BootListener {
    public final ProviderConnection service;

    public CentralRestartListener(ProviderConnection providerConnection) {
        this.service = providerConnection;
    }

    @Override
    public final void onBootCompleted() {
        ProviderConnection providerConnection = this.service;
        if (providerConnection.getConnectState().state == ConnectionState.DISCONNECTED_REMOTE) {
            Log.d("LyriconProvider", "Central service restarted, attempting re-registration");
            providerConnection.ensureConnected();
        }
    }
}
