package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class LyricVerticalSpacingSelector implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Reads the lyric vertical spacing out of the given settings store.
        return Integer.valueOf(((GlobalSettingsStore) obj).getLyricVerticalSpacing());
    }
}
