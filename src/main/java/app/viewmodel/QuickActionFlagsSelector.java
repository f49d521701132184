package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class QuickActionFlagsSelector implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Reads the quick action flags from the settings store as a Long.
        return Long.valueOf(((GlobalSettingsStore) obj).getQuickActionFlags());
    }
}
