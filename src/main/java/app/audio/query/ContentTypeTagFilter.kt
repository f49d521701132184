/*
 * Chooses by kind: 0 tests whether a tag entry is named exactly "TCON", and any other kind returns
 * the showCommentInAlbumPage setting.
 */
package app.audio.query

import ink.trantor.coneplayer.store.GlobalSettingsStore
import ink.trantor.coneplayer.ui.quickitem.audioinfo.AudioInfoEntity

class ContentTypeTagFilter(val kind: Int) : (Any?) -> Any? {
    override fun invoke(legacyTags: Any?): Any? = when (kind) {
        0 -> (legacyTags as AudioInfoEntity).name == "TCON"
        else -> (legacyTags as GlobalSettingsStore).showCommentInAlbumPage
    }
}
