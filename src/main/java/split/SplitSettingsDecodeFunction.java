/*
 * Kotlin one-argument function that casts its input to String and returns
 * ArtistSplitSettingsStore.decodeEntry of it; a non-String input fails the cast.
 */
package split;

import ink.trantor.coneplayer.store.ArtistSplitSettingsStore;

import kotlin.jvm.functions.Function1;

public final class SplitSettingsDecodeFunction implements Function1 {
    @Override
    public final Object invoke(final Object obj) {
        String str = (String) obj;
        return ArtistSplitSettingsStore.decodeEntry(str);
    }
}
