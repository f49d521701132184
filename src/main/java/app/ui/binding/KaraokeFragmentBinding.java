/*
 * Wraps an inflated visualizer settings sheet: bind looks up each child view by resource id below
 * the given root and hands them to the constructor, which only stores them. It implements androidx
 * ViewBinding, and getRoot returns the LinearLayout that bind received.
 */
package app.ui.binding;

import static app.ui.binding.BindingViews.find;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

import ink.trantor.coneplayer.R;

/**
 * The visualizer settings sheet (karaoke_fragment): the on/off switch, one chip per visualizer style
 * (chipN selects style N) and the blur slider.
 */
public final class KaraokeFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout container;
    public final MaterialSwitch materialSwitch;
    public final ChipGroup chipGroup;
    /**
     * Seven chips are held, and bind pairs each with the id of the same number, so chipN comes
     * from R.id.chipN.
     */
    public final Chip chip0;
    public final Chip chip1;
    public final Chip chip2;
    public final Chip chip3;
    public final Chip chip5;
    public final Chip chip7;
    public final Chip chip8;
    public final Slider visualizerSlider;

    public KaraokeFragmentBinding(LinearLayout rootView, LinearLayout container, MaterialSwitch materialSwitch,
            ChipGroup chipGroup, Chip chip0, Chip chip1, Chip chip2, Chip chip3, Chip chip5, Chip chip7, Chip chip8,
            Slider visualizerSlider) {
        this.rootView = rootView;
        this.container = container;
        this.materialSwitch = materialSwitch;
        this.chipGroup = chipGroup;
        this.chip0 = chip0;
        this.chip1 = chip1;
        this.chip2 = chip2;
        this.chip3 = chip3;
        this.chip5 = chip5;
        this.chip7 = chip7;
        this.chip8 = chip8;
        this.visualizerSlider = visualizerSlider;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds karaoke_fragment that the caller inflated; a missing view throws with its resource name.
     */
    public static KaraokeFragmentBinding bind(View root) {
        // The argument order must follow the constructor's parameters exactly; the chips share one
        // type, so swapping two ids still compiles and silently binds the wrong chip. Java
        // evaluates arguments left to right, so if find throws, later ids are not looked up. A
        // root that is not a LinearLayout fails the cast with ClassCastException.
        return new KaraokeFragmentBinding((LinearLayout) root, find(root, R.id.container),
                find(root, R.id.materialSwitch), find(root, R.id.chipGroup), find(root, R.id.chip0),
                find(root, R.id.chip1), find(root, R.id.chip2), find(root, R.id.chip3), find(root, R.id.chip5),
                find(root, R.id.chip7), find(root, R.id.chip8), find(root, R.id.visualizerSlider));
    }
}
