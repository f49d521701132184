/*
 * Store mutator that, when invoked on a GlobalSettingsStore, sets its lyricFontWeight to the
 * captured weight value.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class LyricFontWeightUpdate(private val weight: Float) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.lyricFontWeight = weight
    }
}
