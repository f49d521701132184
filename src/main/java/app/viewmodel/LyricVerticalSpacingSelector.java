/*
 * Maps a GlobalSettingsStore to its vertical lyric spacing, returned as a Float, so it can serve
 * as a settings selector.
 */
package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class LyricVerticalSpacingSelector implements Function1<GlobalSettingsStore, Float> {
    @Override // kotlin.jvm.functions.Function1
    public final Float invoke(GlobalSettingsStore obj) {
        return obj.getLyricVerticalSpacing();
    }
}
