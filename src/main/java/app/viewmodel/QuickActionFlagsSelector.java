package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class QuickActionFlagsSelector implements Function1<GlobalSettingsStore, Integer> {
    @Override // kotlin.jvm.functions.Function1
    public final Integer invoke(GlobalSettingsStore obj) {
        // Reads the quick action flags from the settings store.
        return obj.getQuickActionFlags();
    }
}
