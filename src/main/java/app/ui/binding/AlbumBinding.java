/*
 * Carries the already-found views of one album cell as final fields; the constructor only stores
 * what the caller passes, so nothing here inflates a layout or checks for null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one album cell (layout list_item_album); AlbumItemInflater looks them up.
 */
public final class AlbumBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final FrameLayout albumCoverContainer;
    public final AppCompatImageView ivBlock;
    public final AppCompatImageView ivPin;
    public final AppCompatImageView musicCover;
    public final MaterialTextView tvSubtitle;
    public final MaterialTextView tvTitle;

    /**
     * Parameters come in field order, and several share a type, so swapping two of them, such as
     * ivBlock and ivPin, compiles but binds the wrong view.
     */
    public AlbumBinding(ConstraintLayout rootView, FrameLayout albumCoverContainer, AppCompatImageView ivBlock, AppCompatImageView ivPin, AppCompatImageView musicCover, MaterialTextView tvSubtitle, MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.albumCoverContainer = albumCoverContainer;
        this.ivBlock = ivBlock;
        this.ivPin = ivPin;
        this.musicCover = musicCover;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    /**
     * The narrowed return type gives callers the cell's ConstraintLayout root without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
