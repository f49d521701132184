/*
 * Maps a GlobalSettingsStore to its AI explore flag, giving settings observers a plain Boolean
 * function.
 */
package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class AiExploreSelector implements Function1<GlobalSettingsStore, Boolean> {
    @Override // kotlin.jvm.functions.Function1
    public final Boolean invoke(GlobalSettingsStore obj) {
        return obj.getAiExplore();
    }
}
