package app.album

import app.audio.query2.AlbumSyncInfo

/** Orders a genre's albums by name with the genre sheet's collator. */
class PageResult(private val fragment: GenreAlbumFragment) : Comparator<AlbumSyncInfo> {
    override fun compare(a: AlbumSyncInfo, b: AlbumSyncInfo): Int = fragment.collator.compare(a.album, b.album)
}
