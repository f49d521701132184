/*
 * Writes its Float into lyricHitLineVerticalOffset unchanged, with no range check or rounding.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/** 歌词撞击线偏移。 */
class LyricHitLineOffsetAction(private val value: Float) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.lyricHitLineVerticalOffset = value
    }
}
