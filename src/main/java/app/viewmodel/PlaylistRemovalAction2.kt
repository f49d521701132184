package app.viewmodel

import app.image.launchWithLifecycleIo
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount

class AlbumRepositoryQuery2(
    private val store: AlbumRepository,
    private val playlist: PlaylistWithSongCount,
    private val onDone: () -> Unit,
) {
    suspend fun remove() {
        app.viewmodel.ArtistRepositoryQuery().deletePlaylist(playlist.id, false)
        // onDone runs only after deletePlaylist returns, and it gets no success flag.
        launchWithLifecycleIo(store) { onDone() }
    }
}
