/*
 * Combines, tints and inspects drawables and sets outline paths, branching on API level where the
 * platform calls differ. Each method stands alone and works only on its arguments, and each
 * version-specific Outline call sits in its own nested class.
 */
package compat;

import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import java.util.Arrays;

public final class DrawableHelper {
    public static Drawable layerWithSize(Drawable base, Drawable overlay, int width, int height) {
        int h = height;
        int w = width;
        // If one drawable is missing, the other is returned as is and no layer is built. If both
        // are null, the result is null.
        if (base == null) return overlay;
        if (overlay == null) return base;

        // -1 means unspecified: the overlay's intrinsic size is used, or failing that the base's.
        // An intrinsic size can itself be -1.
        if (w == -1) {
            w = overlay.getIntrinsicWidth();
            if (w == -1) w = base.getIntrinsicWidth();
        }
        if (h == -1) {
            h = overlay.getIntrinsicHeight();
            if (h == -1) h = base.getIntrinsicHeight();
        }

        int targetW = w;
        int targetH = h;
        // An overlay larger than the base in either dimension is shrunk to fit while keeping its
        // aspect ratio. For example, a 200x100 overlay on a 100x100 base has ratio 2, so it
        // becomes 100x50.
        if (w > base.getIntrinsicWidth() || h > base.getIntrinsicHeight()) {
            float ratioOverlay = ((float) w) / h;
            float ratioBase = ((float) base.getIntrinsicWidth()) / base.getIntrinsicHeight();
            if (ratioOverlay >= ratioBase) {
                targetW = base.getIntrinsicWidth();
                targetH = (int) (targetW / ratioOverlay);
            } else {
                targetH = base.getIntrinsicHeight();
                targetW = (int) (targetH * ratioOverlay);
            }
        }

        // Layer 1 is the overlay, which gets the computed size and is centered over the base.
        LayerDrawable layer = new LayerDrawable(new Drawable[]{base, overlay});
        layer.setLayerSize(1, targetW, targetH);
        layer.setLayerGravity(1, Gravity.CENTER);
        return layer;
    }

    public static Drawable applyTintMode(Drawable drawable,
                                         ColorStateList tint,
                                         PorterDuff.Mode mode) {
        if (drawable == null) return null;
        if (tint != null) {
            // mutate stops the tint from reaching other drawables that share the same constant
            // state. Without a tint, the input is returned untouched and the mode is ignored.
            Drawable result = drawable.mutate();
            result.setTintList(tint);
            if (mode != null) result.setTintMode(mode);
            return result;
        }
        return drawable;
    }

    public static int[] addCheckedState(int[] states) {
        int i = 0;
        // Returns the array as is if state_checked is already present. Otherwise the first 0 slot
        // is filled with it in a copy, so {a, 0} becomes {a, checked}, or else a copy one element
        // longer gets it at the end.
        while (i < states.length) {
            int state = states[i];
            if (state == android.R.attr.state_checked) return states;
            if (state == 0) {
                int[] copy = states.clone();
                copy[i] = android.R.attr.state_checked;
                return copy;
            }
            i++;
        }
        int[] newStates = Arrays.copyOf(states, states.length + 1);
        newStates[states.length] = android.R.attr.state_checked;
        return newStates;
    }

    public static ColorStateList getColorStateList2(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        // ColorStateListDrawable exists only from API 29. Any other drawable gives null.
        if (Build.VERSION.SDK_INT >= 29 && drawable instanceof ColorStateListDrawable) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }
        return null;
    }

    public static void setOutlinePath(Outline outline, Path path) {
        int sdk = Build.VERSION.SDK_INT;
        // API 30 accepts any path. On 29 an IllegalArgumentException from setConvexPath is
        // swallowed, and below 29 the path is set only when it is convex.
        if (sdk >= 30) {
            Api30Impl.setPath(outline, path);
        } else if (sdk >= 29) {
            try {
                Api29Impl.setConvexPath(outline, path);
            } catch (IllegalArgumentException ignored) {
            }
        } else if (path.isConvex()) {
            Api29Impl.setConvexPath(outline, path);
        }
    }

    public static final class Api29Impl {
        public static void setConvexPath(Outline outline, Path path) {
            outline.setConvexPath(path);
        }
    }

    public static final class Api30Impl {
        public static void setPath(Outline outline, Path path) {
            outline.setPath(path);
        }
    }
}
