/*
 * Orders AudioMediaEntity items by album name through the repository's collator field. Items with
 * equal album names compare as 0, so a stable sort keeps their incoming order.
 */
package app.viewmodel;

import ink.trantor.android.media.audio.AudioMediaEntity;

import java.util.Comparator;

public final class AlbumNameComparator implements Comparator {
    public final AlbumRepository repository;

    public AlbumNameComparator(AlbumRepository albumRepository) {
        this.repository = albumRepository;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        AudioMediaEntity audioMediaEntity = (AudioMediaEntity) obj;
        AudioMediaEntity audioMediaEntity2 = (AudioMediaEntity) obj2;
        return this.repository.collator.compare(audioMediaEntity.getAlbum(), audioMediaEntity2.getAlbum());
    }
}
