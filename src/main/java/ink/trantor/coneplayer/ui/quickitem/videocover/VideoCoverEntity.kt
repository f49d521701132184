/*
 * Holds one video cover row's album, artist, date and immersive flag. Rows are grouped by the
 * album's initial and found by a case-insensitive substring match on album or artist.
 */
package ink.trantor.coneplayer.ui.quickitem.videocover

import app.text.InitialLetterResolver

import ink.trantor.android.media.audio.BaseMediaEntity

import java.util.Locale

data class VideoCoverEntity(
    val album: String,
    val artist: String,
    val date: String,
    val isImmersive: Boolean
) : BaseMediaEntity() {
    override fun getSectionText() = InitialLetterResolver.getInitial(album)

    override fun isHit(searchKey: String): Boolean {
        return album.lowercase(Locale.ROOT).contains(searchKey.lowercase(Locale.ROOT))
                || artist.lowercase(Locale.ROOT).contains(searchKey.lowercase(Locale.ROOT))
    }
}
