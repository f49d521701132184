/*
 * Chooses by kind: 0 tests whether a tag entry is named exactly "TALB", and any other kind returns
 * the settings store's logoComponentName.
 */
package app.audio.query

import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity

class AlbumTitleTagFilter(val kind: Int) : (Any?) -> Any? {
    override fun invoke(legacyTags: Any?): Any? = when (kind) {
        0 -> (legacyTags as AudioInfoEntity).name == "TALB"
        else -> (legacyTags as GlobalSettingsStore).logoComponentName
    }
}
