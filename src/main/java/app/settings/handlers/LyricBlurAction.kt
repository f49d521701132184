/*
 * A store update that copies its Boolean into lyricBlur each time it runs.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/** 歌词模糊。 */
class LyricBlurAction(private val value: Boolean) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.lyricBlur = value
    }
}
