/*
 * Unpins the given playlist through a new ArtistRepositoryQuery, then passes onDone to the store's
 * lifecycle launcher, so onDone is launched only after the pin change returns.
 */
package app.viewmodel

import app.image.launchWithLifecycleMain
import ink.trantor.android.base.playbacklist.PlaylistWithSongCount

class PlaylistRemovalAction2(
    private val store: AlbumRepository,
    private val playlist: PlaylistWithSongCount,
    private val onDone: () -> Unit,
) {
    suspend fun remove() {
        // Menu id 2 on a pinned playlist: unpins it.
        app.viewmodel.ArtistRepositoryQuery().setPinned(playlist.id, false)
        store.launchWithLifecycleMain { onDone() }
    }
}
