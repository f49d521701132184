/*
 * Maps a GlobalSettingsStore to the Boolean from isLyricCenter, for use as a settings selector.
 */
package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class LyricCenterSelector implements Function1<GlobalSettingsStore, Boolean> {
    @Override // kotlin.jvm.functions.Function1
    public final Boolean invoke(GlobalSettingsStore obj) {
        return obj.isLyricCenter();
    }
}
