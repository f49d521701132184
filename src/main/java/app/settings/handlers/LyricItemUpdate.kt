/*
 * Store mutator that writes the captured enabled flag into aItemLyric of the GlobalSettingsStore
 * it receives.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class LyricItemUpdate(private val enabled: Boolean) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.aItemLyric = enabled
    }
}
