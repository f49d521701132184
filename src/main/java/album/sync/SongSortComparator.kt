package album.sync

import ink.trantor.android.media.audio.AudioMediaEntity

/** Orders an artist's songs by title with the artist sheet's collator. */
class SongSortComparator(private val fragment: ArtistSongsFragment) : Comparator<AudioMediaEntity> {
    override fun compare(a: AudioMediaEntity, b: AudioMediaEntity): Int = fragment.collator.compare(a.title, b.title)
}
