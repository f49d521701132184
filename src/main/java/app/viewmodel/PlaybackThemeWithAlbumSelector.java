package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;
import kotlin.text.CharsKt;

public final class PlaybackThemeWithAlbumSelector implements Function1 {
    // Selects which of the two mappings invoke() performs
    public final int variant;

    public PlaybackThemeWithAlbumSelector(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean result = false;
        switch (this.variant) {
            case 0:
                // Variant 0 reads the theme-with-album flag from the settings store.
                return Boolean.valueOf(((GlobalSettingsStore) obj).getPlaybackPageThemeWithAlbum());
            default:
                // Any other variant expects a Character. Its isWhitespace result is boxed below.
                result = CharsKt.isWhitespace((Character) obj);
                break;
        }
        return Boolean.valueOf(result);
    }
}
