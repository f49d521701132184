package app.player

import lyric.provider.bridge.ProviderConnection

/**
 * Connection-state callback that ignores every provider it receives.
 */
internal class NoOpStateListener : Function1<ProviderConnection, Unit> {
    override fun invoke(provider: ProviderConnection) {
    }
}
