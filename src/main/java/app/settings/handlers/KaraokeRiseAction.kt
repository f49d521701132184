/*
 * A store update that copies its Boolean into karaokeRise each time it runs.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/** 卡拉 OK 上升效果。 */
class KaraokeRiseAction(private val value: Boolean) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.karaokeRise = value
    }
}
