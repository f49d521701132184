package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class LyricFontWeightSelector implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Reads the lyric font weight out of the given settings store.
        return Integer.valueOf(((GlobalSettingsStore) obj).getLyricFontWeight());
    }
}
