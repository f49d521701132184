/*
 * Binds a settings panel that the caller has already inflated. bind casts the root to LinearLayout
 * and fills thirty-four public final fields, one per find call, by passing each result straight
 * into the constructor. There is no inflate here, and the constructor stores every argument
 * unchecked, so what happens on a failed lookup depends on the statically imported find.
 */
package app.ui.binding;

import static app.ui.binding.BindingViews.find;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import ink.trantor.coneplayer.R;

public final class SettingsBinding implements ViewBinding {
    /**
     * Root of the panel, cast from View in bind; getRoot returns it.
     */
    public final LinearLayout rootView;

    /**
     * Fields are declared in a different order from the constructor parameters; only the parameter
     * order matters when the binding is built.
     */
    public final MaterialSwitch autoPlaySwitch;
    public final MaterialSwitch bassBoostSwitch;
    public final LinearLayout bassRow;
    public final MaterialTextView bassLabel;
    public final MaterialSwitch crossfadeSwitch;
    public final MaterialSwitch equalizerSwitch;
    public final LinearLayout equalizerRow;
    public final AppCompatImageView helpIcon;
    public final AppCompatImageView infoIcon;
    public final MaterialSwitch gaplessSwitch;
    public final MaterialSwitch lockSwitch;
    public final MaterialSwitch loudnessSwitch;
    public final Slider loudnessSlider;
    public final MaterialSwitch normalizeSwitch;
    public final MaterialSwitch shuffleSwitch;
    public final MaterialSwitch monoSwitch;
    public final MaterialSwitch skipSilenceSwitch;
    public final MaterialSwitch repeatSwitch;
    public final Slider volumeSlider;
    public final Slider balanceSlider;
    public final Slider speedSlider;
    public final Slider pitchSlider;
    public final Slider reverbSlider;
    public final LinearLayout reverbRow;
    public final MaterialTextView pitchLabel;
    public final MaterialTextView reverbLabel;
    public final MaterialTextView volumeLabel;
    public final MaterialTextView speedLabel;
    public final MaterialTextView balanceLabel;
    public final MaterialSwitch stereoSwitch;
    public final MaterialSwitch surroundSwitch;
    public final Slider surroundSlider;
    public final MaterialTextView sectionTitle;
    public final MaterialTextView footerText;

    /**
     * The parameters include fourteen switches, seven sliders, eight text views, three
     * linear-layout rows and two icons. Within each type, swapping two arguments compiles and
     * crosses the fields, so bind must list its lookups in exactly this order.
     */
    public SettingsBinding(LinearLayout rootView, MaterialSwitch autoPlaySwitch, MaterialSwitch shuffleSwitch,
                            MaterialSwitch repeatSwitch, MaterialSwitch gaplessSwitch, MaterialTextView sectionTitle,
                            MaterialSwitch crossfadeSwitch, MaterialSwitch normalizeSwitch, MaterialTextView volumeLabel,
                            MaterialTextView speedLabel, MaterialSwitch equalizerSwitch, Slider volumeSlider,
                            MaterialTextView balanceLabel, Slider balanceSlider, MaterialSwitch monoSwitch,
                            MaterialSwitch skipSilenceSwitch, Slider speedSlider, Slider pitchSlider, Slider reverbSlider,
                            MaterialTextView reverbLabel, MaterialTextView pitchLabel, MaterialSwitch bassBoostSwitch,
                            LinearLayout bassRow, MaterialTextView bassLabel, LinearLayout equalizerRow, LinearLayout reverbRow,
                            MaterialSwitch loudnessSwitch, Slider loudnessSlider, AppCompatImageView helpIcon, MaterialSwitch stereoSwitch,
                            MaterialSwitch surroundSwitch, Slider surroundSlider, AppCompatImageView infoIcon, MaterialSwitch lockSwitch,
                            MaterialTextView footerText) {
        this.rootView = rootView;
        this.autoPlaySwitch = autoPlaySwitch;
        this.shuffleSwitch = shuffleSwitch;
        this.repeatSwitch = repeatSwitch;
        this.gaplessSwitch = gaplessSwitch;
        this.sectionTitle = sectionTitle;
        this.crossfadeSwitch = crossfadeSwitch;
        this.normalizeSwitch = normalizeSwitch;
        this.volumeLabel = volumeLabel;
        this.speedLabel = speedLabel;
        this.equalizerSwitch = equalizerSwitch;
        this.volumeSlider = volumeSlider;
        this.balanceLabel = balanceLabel;
        this.balanceSlider = balanceSlider;
        this.monoSwitch = monoSwitch;
        this.skipSilenceSwitch = skipSilenceSwitch;
        this.speedSlider = speedSlider;
        this.pitchSlider = pitchSlider;
        this.reverbSlider = reverbSlider;
        this.reverbLabel = reverbLabel;
        this.pitchLabel = pitchLabel;
        this.bassBoostSwitch = bassBoostSwitch;
        this.bassRow = bassRow;
        this.bassLabel = bassLabel;
        this.equalizerRow = equalizerRow;
        this.reverbRow = reverbRow;
        this.loudnessSwitch = loudnessSwitch;
        this.loudnessSlider = loudnessSlider;
        this.helpIcon = helpIcon;
        this.stereoSwitch = stereoSwitch;
        this.surroundSwitch = surroundSwitch;
        this.surroundSlider = surroundSlider;
        this.infoIcon = infoIcon;
        this.lockSwitch = lockSwitch;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds the lyric settings sheet (fragment_lyric_settings) that the caller inflated; a missing
     * view throws with its resource name.
     */
    public static SettingsBinding bind(View root) {
        // Java evaluates these arguments left to right, so the root cast runs first and throws
        // ClassCastException before any lookup if root is not a LinearLayout. The finds then run
        // in constructor order, from autoPlaySwitch to footerText. Each result goes to a parameter
        // of a fixed view type, so a view with the right id but a different class fails with
        // ClassCastException at that position.
        return new SettingsBinding((LinearLayout) root, find(root, R.id.autoPlaySwitch),
                find(root, R.id.shuffleSwitch), find(root, R.id.repeatSwitch),
                find(root, R.id.gaplessSwitch), find(root, R.id.sectionTitle),
                find(root, R.id.crossfadeSwitch), find(root, R.id.normalizeSwitch),
                find(root, R.id.volumeLabel), find(root, R.id.speedLabel), find(root, R.id.equalizerSwitch),
                find(root, R.id.volumeSlider), find(root, R.id.balanceLabel), find(root, R.id.balanceSlider),
                find(root, R.id.monoSwitch), find(root, R.id.skipSilenceSwitch),
                find(root, R.id.speedSlider), find(root, R.id.pitchSlider), find(root, R.id.reverbSlider),
                find(root, R.id.reverbLabel), find(root, R.id.pitchLabel), find(root, R.id.bassBoostSwitch),
                find(root, R.id.bassRow), find(root, R.id.bassLabel), find(root, R.id.equalizerRow),
                find(root, R.id.reverbRow), find(root, R.id.loudnessSwitch), find(root, R.id.loudnessSlider),
                find(root, R.id.helpIcon), find(root, R.id.stereoSwitch), find(root, R.id.surroundSwitch),
                find(root, R.id.surroundSlider), find(root, R.id.infoIcon), find(root, R.id.lockSwitch),
                find(root, R.id.footerText));
    }
}
