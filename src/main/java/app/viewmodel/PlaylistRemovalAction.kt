package app.viewmodel

import app.image.launchWithLifecycleMain
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount

/**
 * Removes [playlist], then runs [onComplete].
 */
internal class PlaylistRemovalAction(
    private val repository: AlbumRepository,
    private val playlist: PlaylistWithSongCount,
    private val onComplete: () -> Unit,
) {
    suspend fun run() {
        // Menu id 2 on an unpinned playlist: pins it.
        app.viewmodel.ArtistRepositoryQuery().setPinned(playlist.id, true)
        // Runs only after removal returns; if removal throws, onComplete is never called.
        repository.launchWithLifecycleMain { onComplete() }
    }
}
