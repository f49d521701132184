/*
 * Maps a GlobalSettingsStore to its lyric font size, boxed as a Float, for use as a settings
 * selector.
 */
package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class LyricFontSizeSelector implements Function1<GlobalSettingsStore, Float> {
    @Override // kotlin.jvm.functions.Function1
    public final Float invoke(GlobalSettingsStore obj) {
        return obj.getLyricFontSize();
    }
}
