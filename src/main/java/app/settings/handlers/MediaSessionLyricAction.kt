/*
 * A store update that copies its Boolean into mediaSessionLyric each time it runs.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/** MediaSession 歌词开关。 */
class MediaSessionLyricAction(private val value: Boolean) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.mediaSessionLyric = value
    }
}
