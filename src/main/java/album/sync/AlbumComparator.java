package album.sync;

import app.audio.query2.AlbumSyncInfo;
import java.util.Comparator;

public final class AlbumComparator implements Comparator<AlbumSyncInfo> {
    public final ArtistSongsFragment fragment;

    public AlbumComparator(ArtistSongsFragment artistSongsFragment) {
        this.fragment = artistSongsFragment;
    }

    @Override // java.util.Comparator
    public final int compare(AlbumSyncInfo album, AlbumSyncInfo album2) {
        // Orders the artist's albums by name with the fragment's collator.
        return this.fragment.getCollator().compare(album.getAlbum(), album2.getAlbum());
    }
}
