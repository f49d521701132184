package album2;

import app.ui.library.MusicLibraryCache;

import ink.trantor.coneplayer.ui.quickitem.dir.DirEntity;

import java.util.Comparator;

/**
 * Orders the home page's pinned folders by name with the page's collator, like its favourite
 * albums and artists.
 */
public final class PinedDirComparator implements Comparator<DirEntity> {
    public final MusicLibraryCache fragment;

    public PinedDirComparator(MusicLibraryCache musicLibraryCache) {
        this.fragment = musicLibraryCache;
    }

    @Override // java.util.Comparator
    public final int compare(DirEntity dir, DirEntity dir2) {
        return this.fragment.collator.compare(dir.getName(), dir2.getName());
    }
}
