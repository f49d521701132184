/*
 * Wraps a context in theme overlays taken from a view's attributes. It first reads one enforcement
 * overlay id; if that id is zero, or the context is already a wrapper for that same id, the
 * context comes back unchanged. Otherwise it builds a wrapper and applies each non-zero style
 * found under the caller's styleable attributes. Last, it applies a theme overlay, preferring
 * android:theme over the second themeAttrs entry.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import wrapper.ThemeContextWrapper;

public final class ThemeContextHelper {
    public static final int[] themeAttrs = {android.R.attr.theme, 2130970061};
    public static final int[] styleAttrs = {2130969561};

    public static Context applyThemeOverlays(
            int defStyleAttr,
            int defStyleRes,
            Context context,
            AttributeSet attrs,
            int[] styleableAttrs)
    {
        int[] themeEnforcementAttrsArray = new int[1];

        // The id resolves from the XML attributes first, then from defStyleAttr and defStyleRes.
        TypedArray typedArray0 = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        themeEnforcementAttrsArray[0] = typedArray0.getResourceId(0, 0);
        // Each TypedArray is recycled as soon as its ids are copied out.
        typedArray0.recycle();

        int themeEnforcementOverlay = themeEnforcementAttrsArray[0];

        // Skip wrapping when the context already carries this overlay
        boolean wrapped = context instanceof ThemeContextWrapper && ((ThemeContextWrapper) context).themeResId == themeEnforcementOverlay;
        if (themeEnforcementOverlay != 0 && !wrapped) {
            ThemeContextWrapper wrapper = new ThemeContextWrapper(context, themeEnforcementOverlay);
            int[] overlayAttrsArray = new int[styleableAttrs.length];
            // With no styleable attributes, as from wrapWithStyle, the lookup is skipped and the
            // next loop does nothing.
            if (styleableAttrs.length > 0) {
                TypedArray overlayTypedArray = context.obtainStyledAttributes(attrs, styleableAttrs, defStyleAttr, defStyleRes);
                for (int i = 0; i < styleableAttrs.length; i++) {
                    overlayAttrsArray[i] = overlayTypedArray.getResourceId(i, 0);
                }
                overlayTypedArray.recycle();
            }

            for (int overlayTheme : overlayAttrsArray) {
                if (overlayTheme != 0) {
                    // With force set to true, each style replaces values already in the wrapper's
                    // theme, so a later id in styleableAttrs wins over an earlier one.
                    wrapper.getTheme().applyStyle(overlayTheme, true);
                }
            }

            // No default style is passed here, so these ids come only from the XML attributes or
            // the current theme.
            TypedArray materialOverlayTypedArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeOverlay = materialOverlayTypedArray.getResourceId(0, 0);
            int materialOverlay = materialOverlayTypedArray.getResourceId(1, 0);
            materialOverlayTypedArray.recycle();

            // Example: android:theme set to 0 and the second attribute set to X gives X; if both
            // are non-zero, android:theme wins.
            int finalThemeOverlay = themeOverlay != 0 ? themeOverlay : materialOverlay;
            if (finalThemeOverlay != 0) {
                wrapper.getTheme().applyStyle(finalThemeOverlay, true);
            }

            return wrapper;
        } else {
            return context;
        }
    }

    /**
     * Applies only the enforcement overlay and the theme overlay, because the empty styleable
     * array contributes no styles.
     */
    public static Context wrapWithStyle(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        return applyThemeOverlays(defStyleAttr, defStyleRes, context, attrs, new int[0]);
    }
}
