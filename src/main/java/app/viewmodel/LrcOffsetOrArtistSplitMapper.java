/*
 * Two mappings chosen by variant. Variant 0 turns a GlobalSettingsStore into its global lyric
 * offset boxed as Long. Any other value passes a String to ArtistSplitSettingsStore.of and returns
 * whatever that gives back.
 */
package app.viewmodel;

import ink.trantor.coneplayer.store.ArtistSplitSettingsStore;
import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class LrcOffsetOrArtistSplitMapper implements Function1 {
    // Selects which of the two mappings invoke() performs
    public final int variant;

    public LrcOffsetOrArtistSplitMapper(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return Long.valueOf(((GlobalSettingsStore) obj).getGlobalLrcOffset());
            default:
                return ArtistSplitSettingsStore.of((String) obj);
        }
    }
}
