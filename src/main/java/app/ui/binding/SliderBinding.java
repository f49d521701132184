package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.Slider;

import viewbinding.ItemViewBinding;

/**
 * The speed and pitch sheet (slider): its two sliders. The sheet looks the views up itself.
 */
public final class SliderBinding implements ItemViewBinding {
    public final ConstraintLayout root;
    public final Slider firstSlider;
    public final Slider secondSlider;

    public SliderBinding(ConstraintLayout root, Slider firstSlider, Slider secondSlider) {
        this.root = root;
        this.firstSlider = firstSlider;
        this.secondSlider = secondSlider;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
