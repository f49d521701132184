package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/**
 * Settings update that writes the value to lyric scroll delay when the selector is 0, and to AI
 * comments otherwise.
 */
class LyricScrollDelayOrAiCommentsSetter(val value: Boolean, val selector: Int) :
    (GlobalSettingsStore) -> Unit {
    override fun invoke(settings: GlobalSettingsStore) {
        when (selector) {
            0 -> settings.lyricScrollDelay = value
            else -> settings.aiComments = value
        }
    }
}
