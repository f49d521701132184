/*
 * A store update that, each time it is invoked, writes its Boolean into flymeLyric.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/** Flyme 歌词开关。 */
class FlymeLyricAction(private val value: Boolean) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.flymeLyric = value
    }
}
