/*
 * Writes its Float into lyricVerticalSpacing unchanged, with no range check or rounding.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/** 歌词竖直间距。 */
class LyricVerticalSpacingAction(private val value: Float) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.lyricVerticalSpacing = value
    }
}
