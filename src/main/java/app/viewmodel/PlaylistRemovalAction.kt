package app.viewmodel

import app.image.launchWithLifecycleIo
import app.playlist.dialog.NoArgCallback
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount

/**
 * Removes [playlist], then runs [onComplete].
 */
internal class PlaylistRemovalAction(
    private val repository: AlbumRepository,
    private val playlist: PlaylistWithSongCount,
    private val onComplete: NoArgCallback,
) {
    suspend fun run() {
        app.viewmodel.ArtistRepositoryQuery().removePlaylist(playlist.id, true)
        // Runs only after removal returns; if removal throws, onComplete is never called.
        repository.launchWithLifecycleIo { onComplete() }
    }
}
