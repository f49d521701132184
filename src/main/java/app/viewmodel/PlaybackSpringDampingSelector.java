package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class PlaybackSpringDampingSelector implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Reads the spring damping of the playback page from the settings store.
        return Float.valueOf(((GlobalSettingsStore) obj).getPlaybackPageSpringDamping());
    }
}
