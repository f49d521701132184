package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class QuickActionTwoColumnSelector implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Reads the two-column flag for quick actions from the settings store.
        return Boolean.valueOf(((GlobalSettingsStore) obj).getQuickActionInTwoColumn());
    }
}
