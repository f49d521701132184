/*
 * Groups the random-walk block's root, its empty-state animation and its list wrapper. Callers
 * pass all three to the constructor, which stores them unchanged, and getRoot returns the
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;
import viewbinding.ItemViewBinding;

/**
 * Views of the random walk block (layout list_item_random_recommend).
 */
public final class ListItemRandomRecommendBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Animation view that belongs to the empty state, kept alongside the list wrapper.
     */
    public final LottieAnimationView animEmpty;
    public final QuickRecyclerViewWrapper wrapper;

    public ListItemRandomRecommendBinding(ConstraintLayout rootView, LottieAnimationView animEmpty, QuickRecyclerViewWrapper wrapper) {
        this.rootView = rootView;
        this.animEmpty = animEmpty;
        this.wrapper = wrapper;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
