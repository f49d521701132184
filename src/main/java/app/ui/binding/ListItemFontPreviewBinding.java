/*
 * Holds two font preview text views, a check icon and the LinearLayout root of an inflated font
 * row; the constructor stores them without any lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import ink.trantor.quickui.view.FontPreviewTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one font row (layout list_item_font_preview).
 */
public final class ListItemFontPreviewBinding implements ItemViewBinding {
    public final LinearLayout rootView;

    public final FontPreviewTextView fontPreviewText;
    public final FontPreviewTextView fontPreviewSample;
    public final AppCompatImageView checkIcon;

    /**
     * fontPreviewText and fontPreviewSample share a type, so swapping those arguments compiles but
     * shows each text in the other's view.
     */
    public ListItemFontPreviewBinding(LinearLayout rootView, FontPreviewTextView fontPreviewText, FontPreviewTextView fontPreviewSample, AppCompatImageView checkIcon) {
        this.rootView = rootView;
        this.fontPreviewText = fontPreviewText;
        this.fontPreviewSample = fontPreviewSample;
        this.checkIcon = checkIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
