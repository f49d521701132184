/*
 * Maps a GlobalSettingsStore to its Flomo share URL string, so it can serve as a selector for
 * observers of the settings.
 */
package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class FlomoShareUrlSelector implements Function1<GlobalSettingsStore, String> {
    @Override // kotlin.jvm.functions.Function1
    public final String invoke(GlobalSettingsStore obj) {
        return obj.getFlomoShareUrl();
    }
}
