/*
 * Suspending call that delegates to loadAlbums on the cache's artistViewModel.
 */
package app.ui.library

public class PlaybackControllerCoroutineW(
    private val musicLibraryCache: MusicLibraryCache
) {
    public suspend operator fun invoke(): Unit {
        musicLibraryCache.artistViewModel.loadAlbums()
    }
}
