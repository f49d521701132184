/*
 * Chooses by kind: 0 tests whether a tag entry is named exactly "DISCNUMBER", and any other kind
 * returns the skipSilence setting.
 */
package app.audio.query

import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity

class DiscNumberTagFilter(val kind: Int) : (Any?) -> Any? {
    override fun invoke(legacyTags: Any?): Any? = when (kind) {
        0 -> (legacyTags as AudioInfoEntity).name == "DISCNUMBER"
        else -> (legacyTags as GlobalSettingsStore).skipSilence
    }
}
