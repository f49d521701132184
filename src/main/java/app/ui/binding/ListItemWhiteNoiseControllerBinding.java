/*
 * Holds the views of one playing white-noise row: two images, an animation, the name and a volume
 * slider. The constructor stores each reference as given, and getRoot returns the ConstraintLayout
 * root for the adapter.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one playing white noise with its volume (layout list_item_white_noise_controller).
 */
public final class ListItemWhiteNoiseControllerBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    /**
     * iconView and imageView share a type and sit next to each other in the constructor, so their
     * order there has to match the layout or they bind swapped.
     */
    public final AppCompatImageView iconView;
    public final AppCompatImageView imageView;
    public final LottieAnimationView lottieView;
    public final MaterialTextView nameView;
    /**
     * Material Slider; the code that reads it is where this row's volume is set.
     */
    public final Slider slider;

    /**
     * Performs no lookups or null checks. Every view must already come from the same inflated row.
     */
    public ListItemWhiteNoiseControllerBinding(ConstraintLayout rootView, AppCompatImageView iconView, AppCompatImageView imageView, LottieAnimationView lottieView, MaterialTextView nameView, Slider slider) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.imageView = imageView;
        this.lottieView = lottieView;
        this.nameView = nameView;
        this.slider = slider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
