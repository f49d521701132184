package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class KeepScreenOnSelector implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Reads the keep-screen-on setting as an Integer.
        return Integer.valueOf(((GlobalSettingsStore) obj).getKeepScreenOn());
    }
}
