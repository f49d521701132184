package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class HomeHistoryPicPathSelector implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Returns the path of the home history picture from the settings store.
        return ((GlobalSettingsStore) obj).getHomeHistoryHolderPicPath();
    }
}
