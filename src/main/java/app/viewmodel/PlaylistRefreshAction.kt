package app.viewmodel

import app.image.launchWithLifecycleIo
import app.playlist.dialog.RefreshCallback
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount

class PlaylistRefreshAction(
    private val repository: AlbumRepository,
    private val playlist: PlaylistWithSongCount,
    private val onRefreshed: RefreshCallback,
) {
    suspend fun run() {
        app.viewmodel.ArtistRepositoryQuery().refresh(playlist.id)
        // onRefreshed runs only after refresh returns; if refresh throws, it is never invoked.
        repository.launchWithLifecycleIo {
            onRefreshed.invoke()
        }
    }
}
