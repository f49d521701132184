package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class MusicListSortSelector implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Returns the music list sort setting from the store unchanged.
        return ((GlobalSettingsStore) obj).getMusicListSort();
    }
}
