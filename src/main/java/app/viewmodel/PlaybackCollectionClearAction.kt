/*
 * Clears the playback list collection if it is loaded, then reloads the playback collection state
 * even when nothing was loaded.
 */
package app.viewmodel

class PlaybackCollectionClearAction(
    private val store: AlbumRepository,
) {
    suspend fun run() {
        store.playbackCollectionState.value?.playbackListCollection?.clear()
        store.playbackCollectionState.reload()
    }
}
