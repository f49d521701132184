/*
 * Holds the root and the single frame of the add-playlist row. The constructor only stores the two
 * references it is given. getRoot returns the ConstraintLayout root so list code can attach the
 * row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * The "new playlist" row (layout list_item_playback_list_add).
 */
public final class ListItemPlaybackListAddBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Nothing here looks this frame up, so whoever builds the binding must pass the frame from the
     * same inflated row as rootView.
     */
    public final FrameLayout onText;

    public ListItemPlaybackListAddBinding(ConstraintLayout rootView, FrameLayout onText) {
        this.rootView = rootView;
        this.onText = onText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
