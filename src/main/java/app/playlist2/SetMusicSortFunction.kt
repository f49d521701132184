/*
 * Stores the chosen sort key and direction together as the music list's sort pair in the settings.
 */
package app.playlist2

import ink.trantor.coneplayer.store.GlobalSettingsStore

class SetMusicSortFunction(
    private val sortBy: String,
    private val sortMode: String
) : (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        settings.musicListSort = Pair(sortBy, sortMode)
    }
}
