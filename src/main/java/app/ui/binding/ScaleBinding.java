/*
 * Binds an already inflated scale sheet. bind finds the slider and the save button below root,
 * checks both before building anything, and wraps them with the root cast to LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import ink.trantor.coneplayer.R;

/**
 * The UI scale sheet (scale): the scale slider and its save button.
 */
public final class ScaleBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Slider slider;
    public final MaterialButton saveButton;

    public ScaleBinding(LinearLayout rootView, Slider slider, MaterialButton saveButton) {
        this.rootView = rootView;
        this.slider = slider;
        this.saveButton = saveButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ScaleBinding bind(View root) {
        Slider slider = ViewBindings.findChildViewById(root, R.id.slider);
        MaterialButton saveButton = ViewBindings.findChildViewById(root, R.id.saveButton);
        // One check covers both views. When both are absent, the message names only the slider id,
        // because the conditional tests slider first.
        if (slider == null || saveButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources()
                    .getResourceName(slider == null ? R.id.slider : R.id.saveButton));
        }
        // The cast requires the sheet's root element to be a LinearLayout.
        return new ScaleBinding((LinearLayout) root, slider, saveButton);
    }
}
