package app.ui.binding;

import static app.ui.binding.BindingViews.find;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import ink.trantor.coneplayer.R;

/**
 * The corner-radius sheet (visualizer_style, VisualizerStylePage): the radius slider, three preview
 * cards that take its radius, and the save button.
 */
public final class VisualizerStyleBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Slider slider;
    public final View card1;
    public final View card2;
    public final View card3;
    public final MaterialButton saveButton;

    public VisualizerStyleBinding(LinearLayout rootView, Slider slider, View card1, View card2, View card3,
            MaterialButton saveButton) {
        this.rootView = rootView;
        this.slider = slider;
        this.card1 = card1;
        this.card2 = card2;
        this.card3 = card3;
        this.saveButton = saveButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds visualizer_style that the caller inflated; a missing view throws with its resource name. */
    public static VisualizerStyleBinding bind(View root) {
        return new VisualizerStyleBinding((LinearLayout) root, find(root, R.id.slider), find(root, R.id.card1),
                find(root, R.id.card2), find(root, R.id.card3), find(root, R.id.saveButton));
    }
}
