/*
 * Binds an already inflated sleep timer sheet. bind resolves eleven ids below root in one loop and
 * stops on the first missing one. It then builds the binding by casting each found view according
 * to its array index, with the root cast to ConstraintLayout. The result holds only final
 * references, and nothing here reacts to the chips or the slider.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import ink.trantor.coneplayer.R;
import viewbinding.ItemViewBinding;

/**
 * The sleep timer sheet (view_sleep_timer): preset chips, a minutes slider with its value button,
 * the start button and the title.
 */
public final class SleepTimerBinding implements ItemViewBinding {
    public final ConstraintLayout root;
    public final Chip chip10;
    public final Chip chip15;
    public final Chip chip20;
    public final Chip chip30;
    public final Chip chip40;
    public final Chip chip60;
    public final ChipGroup chipGroup;
    public final Slider slider;
    public final MaterialButton valueButton;
    public final MaterialButton startButton;
    public final MaterialTextView textSleepTimerTitle;

    /**
     * The six chips come first, in the same order as their fields. The constructor stores every
     * view unchecked.
     */
    public SleepTimerBinding(ConstraintLayout root, Chip chip10, Chip chip15, Chip chip20, Chip chip30, Chip chip40,
                             Chip chip60, ChipGroup chipGroup, Slider slider, MaterialButton valueButton,
                             MaterialButton startButton, MaterialTextView textSleepTimerTitle) {
        this.root = root;
        this.chip10 = chip10;
        this.chip15 = chip15;
        this.chip20 = chip20;
        this.chip30 = chip30;
        this.chip40 = chip40;
        this.chip60 = chip60;
        this.chipGroup = chipGroup;
        this.slider = slider;
        this.valueButton = valueButton;
        this.startButton = startButton;
        this.textSleepTimerTitle = textSleepTimerTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Looks up each view below root; a missing one throws with its resource name. */
    public static SleepTimerBinding bind(View root) {
        // Each id's index is the index it is cast from below, e.g. views[6] must be chipGroup and
        // views[8] valueButton. Inserting an id shifts every later index, so the array and the
        // constructor call must change together.
        int[] ids = {R.id.chip10, R.id.chip15, R.id.chip20, R.id.chip30, R.id.chip40, R.id.chip60, R.id.chipGroup,
                R.id.slider, R.id.valueButton, R.id.startButton, R.id.textSleepTimerTitle};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // A null result means the id was not found below root. The first such id ends bind
            // with its resource name in the message, and the views after it are not looked up.
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // The casts from View are checked only at runtime. A layout that uses another view class
        // under one of these ids fails here with a ClassCastException.
        return new SleepTimerBinding((ConstraintLayout) root, (Chip) views[0], (Chip) views[1], (Chip) views[2],
                (Chip) views[3], (Chip) views[4], (Chip) views[5], (ChipGroup) views[6], (Slider) views[7],
                (MaterialButton) views[8], (MaterialButton) views[9], (MaterialTextView) views[10]);
    }
}
