package ui.font;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.pro.ActiveCodeVerifier;
import ink.trantor.quickui.view.FontPreviewTextView;

/**
 * Holds the app's current font settings and applies a typeface to view hierarchies.
 *
 * <p>Font-preview views are skipped so they keep the typeface they show.</p>
 */
public final class FontApplier {

    /**
     * Each click launches a separate FavAiAnalysisTask; nothing here cancels or de-duplicates one
     * already running.
     */
    public static volatile String fontFamily = "";

    public static float scale = 1.0f;

    public static float letterSpacing;

    public static float baseSize;

    public static volatile Typeface appTypeface;

    /**
     * Makes the font file at absolutePath the app's font; "" goes back to the system font, and so
     * does a file that is no readable font. Custom fonts are a Pro feature, as
     * AppSettings.getCustomFontPath says: without an active code the system font stays. Screens
     * take the new font up when they are created again.
     */
    public static void applyGlobalFont(Context context, String absolutePath) {
        String path = ActiveCodeVerifier.INSTANCE.isActiveCodeValid() ? absolutePath.trim() : "";
        Typeface typeface = null;
        if (!path.isEmpty()) {
            try {
                typeface = Typeface.createFromFile(path);
            } catch (RuntimeException e) {
                typeface = null;
            }
        }
        fontFamily = path;
        appTypeface = typeface;
    }

    /**
     * Recursively applies a typeface to TextViews while preserving their existing style bits.
     */
    public static void applyTypeface(View root, Typeface typeface) {
        if (root == null) return;
        if (root instanceof FontPreviewTextView) return; // 预览控件自管字体，跳过
        if (root instanceof TextView) {
            TextView textView = (TextView) root;
            Typeface currentTypeface = textView.getTypeface();
            // A missing typeface counts as NORMAL, so bold or italic bits carried by the old
            // typeface survive the swap.
            int style = currentTypeface != null ? currentTypeface.getStyle() : Typeface.NORMAL;
            textView.setTypeface(typeface, style);

            // Set it once more from the view's message queue.
            textView.post(() -> textView.setTypeface(typeface, style));
            return;
        }
        // Views that are neither TextViews nor groups have no children to visit and keep their
        // typeface.
        if (!(root instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            applyTypeface(group.getChildAt(i), typeface);
        }
    }
}
