/*
 * Store mutator that, when invoked on a GlobalSettingsStore, sets its lyricFontSize to the
 * captured size.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

class LyricFontSizeUpdate(private val size: Float) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.lyricFontSize = size
    }
}
