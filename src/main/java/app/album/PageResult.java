package app.album;

import app.audio.query2.AlbumSyncInfo;
import java.util.Comparator;

public final class PageResult implements Comparator<AlbumSyncInfo> {
    public final GenreAlbumFragment fragment;

    public PageResult(GenreAlbumFragment genreAlbumFragment) {
        this.fragment = genreAlbumFragment;
    }

    @Override // java.util.Comparator
    public final int compare(AlbumSyncInfo album, AlbumSyncInfo album2) {
        // Orders the genre's albums by name with the fragment's collator.
        return this.fragment.getCollator().compare(album.getAlbum(), album2.getAlbum());
    }
}
