package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class ShowControlBarSelector implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Reads the flag for showing the control bar on the lyric and playback list pages.
        return Boolean.valueOf(((GlobalSettingsStore) obj).getShowControlBarOnLrcAndPlaybackList());
    }
}
