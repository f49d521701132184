/*
 * Derives a non-italic variant of typeface at the given numeric weight, which needs API 28.
 */
package app.lyrics.render;

import android.graphics.Typeface;

public final class TypefaceUtils {
    public static Typeface withWeight(Typeface typeface, int weight) {
        return Typeface.create(typeface, weight, false);
    }
}
