package app.playlist.dialog

import ink.trantor.android.base.playbacklist.PlaylistWithSongCount

/**
 * Orders playlists by name with the playlists screen's collator (Chinese names by pinyin, case
 * ignored).
 */
class ArtistLoader(private val fragment: AudioCollectionFragment2) : Comparator<PlaylistWithSongCount> {
    override fun compare(a: PlaylistWithSongCount, b: PlaylistWithSongCount): Int =
        fragment.collator.compare(a.name, b.name)
}
