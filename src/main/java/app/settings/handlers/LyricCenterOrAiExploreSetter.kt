package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/**
 * Settings update that writes the value to lyric centering when the selector is 0, and to AI
 * explore otherwise.
 */
class LyricCenterOrAiExploreSetter(val value: Boolean, val selector: Int) :
    (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        when (selector) {
            0 -> settings.isLyricCenter = value
            else -> settings.aiExplore = value
        }
    }
}
