/*
 * Holds the views of an inflated history block: a constraint Group, a Lottie animation, an image
 * and a RecyclerView under a ConstraintLayout root; the constructor only stores them.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import viewbinding.ItemViewBinding;

/**
 * Views of the history block (layout list_item_history_block); HistoryBlockBindingInflater looks them up.
 */
public final class ListItemHistoryBlockBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so setting
     * groupEmpty's visibility shows or hides those views together.
     */
    public final Group groupEmpty;
    public final LottieAnimationView animEmpty;
    public final AppCompatImageView ltMusic;
    public final RecyclerView rvAlbumList;

    public ListItemHistoryBlockBinding(ConstraintLayout rootView, Group groupEmpty, LottieAnimationView animEmpty, AppCompatImageView ltMusic, RecyclerView rvAlbumList) {
        this.rootView = rootView;
        this.groupEmpty = groupEmpty;
        this.animEmpty = animEmpty;
        this.ltMusic = ltMusic;
        this.rvAlbumList = rvAlbumList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
