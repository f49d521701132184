package album.sync;

import ink.trantor.android.media.audio.AudioMediaEntity;
import java.util.Comparator;

public final class SongSortComparator implements Comparator<AudioMediaEntity> {
    public final ArtistSongsFragment fragment;

    public SongSortComparator(ArtistSongsFragment artistSongsFragment) {
        this.fragment = artistSongsFragment;
    }

    @Override // java.util.Comparator
    public final int compare(AudioMediaEntity song, AudioMediaEntity song2) {
        // Orders the artist's songs by title with the fragment's collator.
        return this.fragment.getCollator().compare(song.getTitle(), song2.getTitle());
    }
}
