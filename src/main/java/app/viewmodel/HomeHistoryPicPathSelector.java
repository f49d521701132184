/*
 * Maps a GlobalSettingsStore to the picture path stored for the home history holder, as a
 * settings-to-String function.
 */
package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class HomeHistoryPicPathSelector implements Function1<GlobalSettingsStore, String> {
    @Override // kotlin.jvm.functions.Function1
    public final String invoke(GlobalSettingsStore obj) {
        return obj.getHomeHistoryHolderPicPath();
    }
}
