package album2;

import app.ui.library.MusicLibraryCache;

import ink.trantor.android.base.playbacklist.PlaylistWithSongCount;

import java.util.Comparator;

/**
 * Orders the home page's pinned playlists by name with the page's collator, like its favourite
 * albums and artists.
 */
public final class PinedPlaylistComparator implements Comparator<PlaylistWithSongCount> {
    public final MusicLibraryCache fragment;

    public PinedPlaylistComparator(MusicLibraryCache musicLibraryCache) {
        this.fragment = musicLibraryCache;
    }

    @Override // java.util.Comparator
    public final int compare(PlaylistWithSongCount playlist, PlaylistWithSongCount playlist2) {
        return this.fragment.collator.compare(playlist.getName(), playlist2.getName());
    }
}
