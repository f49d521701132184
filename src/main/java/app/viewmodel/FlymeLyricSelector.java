package app.viewmodel;

import ink.trantor.coneplayer.store.GlobalSettingsStore;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.text.CharsKt;

public final class FlymeLyricSelector implements Function1 {
    // Selects which of the three mappings invoke() performs
    public final int variant;

    public FlymeLyricSelector(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean result = false;
        switch (this.variant) {
            case 0:
                // Variant 0 reads the Flyme lyric flag from the settings store.
                return Boolean.valueOf(((GlobalSettingsStore) obj).getFlymeLyric());
            case 1:
                // Variant 1 expects a Character. Its isWhitespace result is boxed after the switch.
                result = CharsKt.isWhitespace((Character) obj);
                break;
            default:
                CoroutineContext.Element element = (CoroutineContext.Element) obj;
                // Any other variant returns the element only when it is a CoroutineDispatcher.
                // Otherwise it returns null.
                if (element instanceof kotlinx.coroutines.CoroutineDispatcher) {
                    return element;
                }
                return null;
        }
        return Boolean.valueOf(result);
    }
}
