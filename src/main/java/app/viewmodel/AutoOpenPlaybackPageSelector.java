/*
 * Maps a GlobalSettingsStore to its flag for opening the playback page automatically, as a
 * settings-to-Boolean function.
 */
package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class AutoOpenPlaybackPageSelector implements Function1<GlobalSettingsStore, Boolean> {
    @Override // kotlin.jvm.functions.Function1
    public final Boolean invoke(GlobalSettingsStore obj) {
        return obj.getAutoOpenPlaybackPage();
    }
}
