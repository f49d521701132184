/*
 * Maps a GlobalSettingsStore to its flag for showing the control bar on the lyric and playback
 * list pages, for use as a selector.
 */
package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class ShowControlBarSelector implements Function1<GlobalSettingsStore, Boolean> {
    @Override // kotlin.jvm.functions.Function1
    public final Boolean invoke(GlobalSettingsStore obj) {
        return obj.getShowControlBarOnLrcAndPlaybackList();
    }
}
