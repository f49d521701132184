/*
 * A store update that copies its Boolean into lyricGetter each time it runs.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/** 歌词获取开关。 */
class LyricGetterAction(private val value: Boolean) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.lyricGetter = value
    }
}
