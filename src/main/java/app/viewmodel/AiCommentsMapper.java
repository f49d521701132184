/*
 * One Function1 with two mappings chosen by variant. Variant 0 reads the AI comments flag from a
 * GlobalSettingsStore and boxes it as Boolean. Any other value takes a LyricLine and returns its
 * display text.
 */
package app.viewmodel;

import app.lyrics.render.LyricLine;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.jvm.functions.Function1;

public final class AiCommentsMapper implements Function1 {
    // Selects which of the two mappings invoke() performs
    public final int variant;

    public AiCommentsMapper(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return Boolean.valueOf(((GlobalSettingsStore) obj).getAiComments());
            default:
                LyricLine line = (LyricLine) obj;
                return line.displayText();
        }
    }
}
