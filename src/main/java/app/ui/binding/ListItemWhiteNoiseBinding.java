/*
 * Bundles one white-noise choice row: the LinearLayout root, its card, title and introduction. The
 * constructor stores the references unchanged, and getRoot returns the root typed as LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one white noise to choose (layout list_item_white_noise).
 */
public final class ListItemWhiteNoiseBinding implements ItemViewBinding {
    public final LinearLayout rootView;

    public final MaterialCardView cardView;
    public final MaterialTextView titleView;
    public final MaterialTextView introductionView;

    /**
     * titleView and introductionView are both MaterialTextView, so swapping them in a call
     * compiles but shows each text in the other's place.
     */
    public ListItemWhiteNoiseBinding(LinearLayout rootView, MaterialCardView cardView, MaterialTextView titleView, MaterialTextView introductionView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.titleView = titleView;
        this.introductionView = introductionView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
