/*
 * Stores a sort field and direction together as the playback list sort setting of whichever
 * settings store it is invoked on.
 */
package app.playlist.dialog

import ink.trantor.coneplayer.store.GlobalSettingsStore

class PlaybackSortSetter(
    private val sortBy: String,
    private val sortMode: String
) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.playbackListSort = Pair(sortBy, sortMode)
    }
}
