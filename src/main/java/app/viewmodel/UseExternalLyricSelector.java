/*
 * Maps a GlobalSettingsStore to its flag for preferring external lyrics, for use as a settings
 * selector.
 */
package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class UseExternalLyricSelector implements Function1<GlobalSettingsStore, Boolean> {
    @Override // kotlin.jvm.functions.Function1
    public final Boolean invoke(GlobalSettingsStore obj) {
        return obj.getUseExternalLyricFirst();
    }
}
