package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class AiExploreSelector implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Reads the AI explore flag out of the given settings store.
        return Boolean.valueOf(((GlobalSettingsStore) obj).getAiExplore());
    }
}
