/*
 * Holds the already inflated views of a text row; it performs no lookup and keeps each reference
 * exactly as the constructor receives it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * A text row (layout list_item_text): the frame that pads it, and its text.
 */
public final class ItemTextBinding implements ItemViewBinding {
    public final FrameLayout rootView;

    public final MaterialTextView text;
    public final FrameLayout container;

    public ItemTextBinding(FrameLayout rootView, MaterialTextView text, FrameLayout container) {
        this.rootView = rootView;
        this.text = text;
        this.container = container;
    }

    /**
     * Returning FrameLayout rather than View lets callers typed to this class use the frame
     * without a cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
