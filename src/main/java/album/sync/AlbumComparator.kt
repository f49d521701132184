package album.sync

import app.audio.query2.AlbumSyncInfo

/** Orders an artist's albums by name with the artist sheet's collator. */
class AlbumComparator(private val fragment: ArtistSongsFragment) : Comparator<AlbumSyncInfo> {
    override fun compare(a: AlbumSyncInfo, b: AlbumSyncInfo): Int = fragment.collator.compare(a.album, b.album)
}
