/*
 * Drawable helpers: one applies a tint colour, the other strips a BlurHost wrapper to reach the
 * inner drawable and returns anything else unchanged.
 */
package drawablecompat;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {

    public static void setDrawableTint(int color, Drawable drawable) {
        drawable.setTint(color);
    }

    public static <T extends Drawable> T unwrap(Drawable drawable) {
        if ((drawable instanceof BlurHost)) {
            return (T) ((BlurHost) drawable).getWrappedDrawable();
        }
        return (T) drawable;
    }

}
