package ink.trantor.android.media.audio

import app.text.InitialLetterResolver
import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * One artist of the library with its album and track counts, and the pin state the artist list
 * sets from the favourite artists.
 */
data class ArtistEntity(
    val artist: String,
    val numberOfTracks: Int,
    val numberOfAlbums: Int,
) : BaseMediaEntity() {
    var isPin: Boolean = false

    override fun getSectionText(): String = InitialLetterResolver.getInitial(artist)

    override fun isHit(searchKey: String): Boolean = artist.contains(searchKey, true)

    override fun areItemsTheSame(newItem: QuickItemData): Boolean =
        newItem is ArtistEntity && newItem.artist == artist

    override fun areContentsTheSame(newItem: QuickItemData): Boolean =
        newItem is ArtistEntity && newItem == this && newItem.isPin == isPin
}
