/*
 * Orders FavAlbum entries by comparing their album names with the fragment's collator field. Both
 * arguments must be FavAlbum, or the cast throws ClassCastException.
 */
package app.ui.library;

import ink.trantor.android.base.kv.FavAlbum;

import java.util.Comparator;

public final class FavAlbumComparator implements Comparator {
    public final MusicLibraryCache fragment;

    public FavAlbumComparator(MusicLibraryCache musicLibraryCache) {
        this.fragment = musicLibraryCache;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        FavAlbum album = (FavAlbum) obj;
        FavAlbum album2 = (FavAlbum) obj2;
        return this.fragment.collator.compare(album.getAlbum(), album2.getAlbum());
    }
}
