/*
 * Holds the divider, its container frame and the FrameLayout root of an inflated divider row, kept
 * exactly as passed to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import com.google.android.material.divider.MaterialDivider;
import viewbinding.ItemViewBinding;

/**
 * A divider row (layout list_item_divider) and the frame around it.
 */
public final class ListItemDividerBinding implements ItemViewBinding {
    public final FrameLayout rootView;

    public final MaterialDivider divider;
    public final FrameLayout container;

    public ListItemDividerBinding(FrameLayout rootView, MaterialDivider divider, FrameLayout container) {
        this.rootView = rootView;
        this.divider = divider;
        this.container = container;
    }

    /**
     * Returns FrameLayout, so callers typed to this class need no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
