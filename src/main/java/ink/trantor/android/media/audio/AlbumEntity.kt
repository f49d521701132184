package ink.trantor.android.media.audio

import app.text.InitialLetterResolver
import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * One album of the library: its album artist, name, track count and date, with the pin and
 * block state the album list sets on it.
 */
data class AlbumEntity(
    val albumArtist: String?,
    val album: String,
    val songCount: Int,
    val date: String? = null,
) : BaseMediaEntity() {
    var isPined: Boolean = false
    var isBlock: Boolean = false

    val numberOfSongs: Int get() = songCount

    /** The year part of the date, "" when there is none. */
    val simpleYear: String get() = date?.take(4) ?: ""

    /** The album artist, "" when the scan stored it as unknown. */
    val artistWithoutUnknown: String get() = if (albumArtist == "unknown") "" else albumArtist ?: ""

    override fun getSectionText(): String = InitialLetterResolver.getInitial(album)

    override fun isHit(searchKey: String): Boolean =
        album.contains(searchKey, true) || albumArtist?.contains(searchKey, true) == true

    override fun areItemsTheSame(newItem: QuickItemData): Boolean =
        newItem is AlbumEntity && newItem.album == album && newItem.albumArtist == albumArtist

    override fun areContentsTheSame(newItem: QuickItemData): Boolean =
        newItem is AlbumEntity && newItem == this && newItem.isPined == isPined && newItem.isBlock == isBlock
}
