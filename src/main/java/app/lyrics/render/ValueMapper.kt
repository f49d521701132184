/*
 * Maps a value by mode: 0 wraps a MatchResult's first group in angle brackets, others return the
 * store's albumCDTheme.
 */
package app.lyrics.render

import ink.trantor.coneplayer.store.GlobalSettingsStore

class ValueMapper(private val mode: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> (
                value as MatchResult
            ).run { "<${groupValues[1]}>" }

            else -> (value as GlobalSettingsStore).albumCDTheme
        }
    }
}
