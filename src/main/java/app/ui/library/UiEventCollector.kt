/*
 * Turns UI events into loading calls on the cache. A finished media-store sync starts loading with
 * false, and a library refresh passes on its own refresh flag.
 */
package app.ui.library

import app.viewmodel.UiEvent

public class UiEventCollector(
    private val musicLibraryCache: MusicLibraryCache
) : kotlinx.coroutines.flow.FlowCollector<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        if ((value) == (UiEvent.SyncMediaStoreFinish)) {
            musicLibraryCache.startLoading(false)
        } else {
            // Events other than these two are ignored.
            if (value is UiEvent.MusicLibRefresh) {
                musicLibraryCache.startLoading(((value as UiEvent.MusicLibRefresh)).refresh)
            }
        }
    }
}
