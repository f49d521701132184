/*
 * Holds the skip sheet's root and six child views in final fields. The constructor only stores
 * what it is given, so the views must be found before it is called.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.slider.Slider;

import viewbinding.ItemViewBinding;

/**
 * The skip intro/outro sheet (skip_config): the two match-type radios in their group, the two
 * second sliders and the confirm button. The sheet looks the views up itself.
 */
public final class SkipConfigBinding implements ItemViewBinding {
    public final ConstraintLayout root;
    public final MaterialRadioButton primaryRadio;
    public final MaterialButton confirmButton;
    public final MaterialRadioButton secondaryRadio;
    public final Slider skipIntroSlider;
    public final RadioGroup matchTypeGroup;
    public final Slider skipOutroSlider;

    /**
     * Parameters are not grouped by role: confirmButton separates the two radios, and
     * matchTypeGroup separates the two sliders. Callers must follow this exact order, because
     * swapping the radios or the sliders still compiles and binds intro and outro the wrong way
     * round.
     */
    public SkipConfigBinding(ConstraintLayout root, MaterialRadioButton primaryRadio, MaterialButton confirmButton,
                             MaterialRadioButton secondaryRadio, Slider skipIntroSlider, RadioGroup matchTypeGroup,
                             Slider skipOutroSlider) {
        this.root = root;
        this.primaryRadio = primaryRadio;
        this.confirmButton = confirmButton;
        this.secondaryRadio = secondaryRadio;
        this.skipIntroSlider = skipIntroSlider;
        this.matchTypeGroup = matchTypeGroup;
        this.skipOutroSlider = skipOutroSlider;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
