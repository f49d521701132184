/*
 * By kind: 0 tests an AudioInfoEntity name for TIT2, 1 returns a GlobalSettingsStore's
 * karaokeRise, and others test a Char for whitespace.
 */
package app.audio.query

import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity

class TitleOrLyricPredicate(val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> input.let { it as AudioInfoEntity }.let { it.name == "TIT2" }
        1 -> input.let { it as GlobalSettingsStore }.karaokeRise
        else -> input.let { it as Char }.let { it.isWhitespace() }
    }
}
