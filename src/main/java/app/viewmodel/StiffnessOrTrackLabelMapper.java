/*
 * Two mappings chosen by variant. Variant 0 boxes a GlobalSettingsStore's playback page spring
 * stiffness as Long. Any other value turns an AudioMediaEntity into a one-line label of its title,
 * artist and album.
 */
package app.viewmodel;

import ink.trantor.android.media.audio.AudioMediaEntity;
import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class StiffnessOrTrackLabelMapper implements Function1 {
    // Selects which of the two mappings invoke() performs
    public final int variant;

    public StiffnessOrTrackLabelMapper(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return Long.valueOf(((GlobalSettingsStore) obj).getPlaybackPageSpringStiffness());
            default:
                AudioMediaEntity audioMediaEntity = (AudioMediaEntity) obj;
                String title = audioMediaEntity.getTitle();
                String artist = audioMediaEntity.getArtist();
                String album = audioMediaEntity.getAlbum();
                // Fields are appended as they are, so a null field becomes the text null. For
                // example, title A, artist B and album C give title:A,artist:B,album:C.
                StringBuilder builder = new StringBuilder("title:").append(title).append(",artist:").append(artist).append(",album:");
                builder.append(album);
                return builder.toString();
        }
    }
}
