/*
 * Returns Android's ICU Transliterator for the Traditional-Simplified ID, which converts
 * Traditional Chinese text to Simplified.
 */
package app.player.ui2;

import android.icu.text.Transliterator;

public final class ChineseConverter {
    public static Transliterator createTraditionalToSimplified() {
        Transliterator instance = Transliterator.getInstance("Traditional-Simplified");
        return instance;
    }
}
