/*
 * Maps a GlobalSettingsStore to the Boolean returned by getAlbumRation11, for use as a settings
 * selector.
 */
package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class AlbumRatioSelector implements Function1<GlobalSettingsStore, Boolean> {
    @Override // kotlin.jvm.functions.Function1
    public final Boolean invoke(GlobalSettingsStore obj) {
        return obj.getAlbumRation11();
    }
}
