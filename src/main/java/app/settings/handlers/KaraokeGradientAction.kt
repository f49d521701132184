/*
 * A store update that sets isKaraokeGradient to the Boolean given at construction.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/** 卡拉 OK 渐变。 */
class KaraokeGradientAction(private val value: Boolean) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.isKaraokeGradient = value
    }
}
