package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class LyricHitLineScaleMapper implements Function1 {
    // Selects which of the two mappings invoke() performs
    public final int variant;

    public LyricHitLineScaleMapper(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Variant 0 reads the scale of the hit lyric line from the settings store.
                return Float.valueOf(((GlobalSettingsStore) obj).getLyricHitLineScale());
            default:
                CoroutineContext.Element element = (CoroutineContext.Element) obj;
                // Any other variant returns the element only when it is an
                // ExecutorCoroutineDispatcher. Every other element yields null.
                if (element instanceof kotlinx.coroutines.ExecutorCoroutineDispatcher) {
                    return element;
                }
                return null;
        }
    }
}
