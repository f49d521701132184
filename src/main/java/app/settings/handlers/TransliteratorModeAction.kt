/*
 * When invoked on a store, sets transliteratorMode to "Traditional-Simplified" if its flag is true
 * and to an empty string otherwise.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/** 转写模式：true 设为繁转简。 */
class TransliteratorModeAction(private val value: Boolean) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.transliteratorMode = if (value) "Traditional-Simplified" else ""
    }
}
