package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class FlomoShareUrlSelector implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Returns the flomo share URL from the settings store unchanged.
        return ((GlobalSettingsStore) obj).getFlomoShareUrl();
    }
}
