/*
 * Orders FavArtist entries by passing their artist names to the fragment's collator field. Any
 * argument that is not a FavArtist makes the cast throw ClassCastException.
 */
package app.ui.library;

import ink.trantor.android.base.kv.FavArtist;

import java.util.Comparator;

public final class FavArtistComparator implements Comparator {
    public final MusicLibraryCache fragment;

    public FavArtistComparator(MusicLibraryCache musicLibraryCache) {
        this.fragment = musicLibraryCache;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        FavArtist artist = (FavArtist) obj;
        FavArtist artist2 = (FavArtist) obj2;
        return this.fragment.collator.compare(artist.getArtist(), artist2.getArtist());
    }
}
