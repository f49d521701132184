/*
 * Maps a GlobalSettingsStore to its album force-immersive flag, for code that needs a
 * settings-to-Boolean function.
 */
package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class AlbumForceImmersiveSelector implements Function1<GlobalSettingsStore, Boolean> {
    @Override // kotlin.jvm.functions.Function1
    public final Boolean invoke(GlobalSettingsStore obj) {
        return obj.getAlbumForceImmersive();
    }
}
