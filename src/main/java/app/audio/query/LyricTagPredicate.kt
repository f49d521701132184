/*
 * By kind: 0 tests whether an AudioInfoEntity's name equals USLT, and any other kind returns a
 * GlobalSettingsStore's aItemLyric.
 */
package app.audio.query

import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity

class LyricTagPredicate(val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> input.let { it as AudioInfoEntity }.let { it.name == "USLT" }
        else -> input.let { it as GlobalSettingsStore }.aItemLyric
    }
}
