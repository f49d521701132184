package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class UseExternalLyricSelector implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Reads the flag for preferring external lyrics first from the settings store.
        return Boolean.valueOf(((GlobalSettingsStore) obj).getUseExternalLyricFirst());
    }
}
