/*
 * Maps a GlobalSettingsStore to its album sort setting, which the store returns as a pair of two
 * strings.
 */
package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class AlbumSortSelector implements Function1<GlobalSettingsStore, kotlin.Pair<String, String>> {
    @Override // kotlin.jvm.functions.Function1
    public final kotlin.Pair<String, String> invoke(GlobalSettingsStore obj) {
        return obj.getAlbumSort();
    }
}
