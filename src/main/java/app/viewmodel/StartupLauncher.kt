/*
 * Runs the controller's repository load on the IO dispatcher, suspending until it finishes.
 */
package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartupLauncher(
    private val controller: PlaybackViewModel,
) {
    suspend fun run() {
        withContext(Dispatchers.IO) { controller.repository.load() }
    }
}
