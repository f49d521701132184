/*
 * Runs the playback state's refresh on the IO dispatcher and suspends the caller until it
 * finishes.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshLauncher(private val store: PlaybackViewModel) {
    suspend operator fun CoroutineScope.invoke() {
        withContext(Dispatchers.IO) {
            store.audioPlaybackState.refresh()
        }
    }
}
