/*
 * By kind: 0 tests whether an AudioInfoEntity's name equals ENCODER, and any other kind returns a
 * GlobalSettingsStore's lyricScrollDelay.
 */
package app.audio.query

import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity

class EncoderTagPredicate(val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> input.let { it as AudioInfoEntity }.let { it.name == "ENCODER" }
        else -> input.let { it as GlobalSettingsStore }.lyricScrollDelay
    }
}
