package app.viewmodel

import app.image.launchWithLifecycleMain
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount

class PlaylistRefreshAction(
    private val repository: AlbumRepository,
    private val playlist: PlaylistWithSongCount,
    private val onRefreshed: () -> Unit,
) {
    suspend fun run() {
        // The delete dialog's confirm button: the playlist goes with its songs.
        app.viewmodel.ArtistRepositoryQuery().deletePlaylist(playlist.id)
        // onRefreshed runs only after refresh returns; if refresh throws, it is never invoked.
        repository.launchWithLifecycleMain {
            onRefreshed.invoke()
        }
    }
}
