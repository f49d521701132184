/*
 * Maps a GlobalSettingsStore to the spring damping used on the playback page, as a Float, for use
 * as a settings selector.
 */
package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class PlaybackSpringDampingSelector implements Function1<GlobalSettingsStore, Float> {
    @Override // kotlin.jvm.functions.Function1
    public final Float invoke(GlobalSettingsStore obj) {
        return obj.getPlaybackPageSpringDamping();
    }
}
