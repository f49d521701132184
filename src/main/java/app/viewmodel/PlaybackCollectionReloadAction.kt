/*
 * Reloads the repository's playback collection state without changing anything first.
 */
package app.viewmodel

class PlaybackCollectionReloadAction(
    private val store: AlbumRepository,
) {
    suspend fun run() {
        store.playbackCollectionState.reload()
    }
}
