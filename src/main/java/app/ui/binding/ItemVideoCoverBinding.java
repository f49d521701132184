/*
 * Holds the three text views of a video cover row and its LinearLayout root as passed to the
 * constructor; it inflates and looks up nothing itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one video cover row (layout list_item_video_cover).
 */
public final class ItemVideoCoverBinding implements ItemViewBinding {
    public final LinearLayout rootView;

    public final MaterialTextView album;
    public final MaterialTextView artist;
    public final MaterialTextView date;

    public ItemVideoCoverBinding(LinearLayout rootView, MaterialTextView album, MaterialTextView artist, MaterialTextView date) {
        this.rootView = rootView;
        this.album = album;
        this.artist = artist;
        this.date = date;
    }

    /**
     * Returns the LinearLayout itself, so callers typed to this class get its layout methods
     * without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
