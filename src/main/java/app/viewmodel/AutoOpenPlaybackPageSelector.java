package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class AutoOpenPlaybackPageSelector implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Reads the auto-open-playback-page flag from the given settings store.
        return Boolean.valueOf(((GlobalSettingsStore) obj).getAutoOpenPlaybackPage());
    }
}
