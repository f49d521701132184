/*
 * Carries the already-found views of one history card as final fields; the constructor only stores
 * what it is given and does no lookup or null check.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one history card (layout list_item_album_history); AlbumHistoryBindingInflater looks them up.
 */
public final class AlbumHistoryBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialCardView clickArea;
    public final MaterialTextView tvTitle;
    public final AppCompatImageView ivAlbum;
    public final MaterialTextView historyTag;

    /**
     * tvTitle and historyTag share a type, so passing them in the wrong order compiles but swaps
     * which text each field shows.
     */
    public AlbumHistoryBinding(ConstraintLayout rootView, MaterialCardView clickArea, MaterialTextView tvTitle, AppCompatImageView ivAlbum, MaterialTextView historyTag) {
        this.rootView = rootView;
        this.clickArea = clickArea;
        this.tvTitle = tvTitle;
        this.ivAlbum = ivAlbum;
        this.historyTag = historyTag;
    }

    /**
     * The narrowed return type gives callers the ConstraintLayout root without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
