/*
 * Maps a GlobalSettingsStore to a Boolean, so code that observes settings can apply this function
 * to each store value it receives.
 */
package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class KeepScreenOnSelector implements Function1<GlobalSettingsStore, Boolean> {
    @Override // kotlin.jvm.functions.Function1
    public final Boolean invoke(GlobalSettingsStore obj) {
        // Reads the keep-screen-on setting.
        return obj.getKeepScreenOn();
    }
}
