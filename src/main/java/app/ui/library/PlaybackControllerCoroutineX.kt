/*
 * Suspending call that delegates to loadArtists on the cache's artistViewModel.
 */
package app.ui.library

public class PlaybackControllerCoroutineX(
    private val musicLibraryCache: MusicLibraryCache
) {
    public suspend operator fun invoke(): Unit {
        musicLibraryCache.artistViewModel.loadArtists()
    }
}
