/*
 * Suspends collecting the settingsViewModel actions flow, passing each event to a UiEventCollector
 * bound to the same cache.
 */
package app.ui.library

public class PlayerStateLoopCoroutine(
    private val musicLibraryCache: MusicLibraryCache
) {
    // Collecting never returns normally.
    public suspend fun collectUiEvents(): Unit {
        musicLibraryCache.settingsViewModel.actions.collect(UiEventCollector(musicLibraryCache))
    }
}
