/*
 * Holds the blur tool's eight views as fields. inflate builds the layout, finds each required
 * child by ID, and fails fast with the missing ID's resource name. It then casts the views it
 * found into the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import ink.trantor.coneplayer.R;

/** The blur tool (activity_blur): the image, two sliders with their labels, import and save. */
public final class ActivityBlurBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView image;
    public final Slider radiusSlider;
    public final MaterialTextView radiusValue;
    public final Slider simplingSlider;
    public final MaterialTextView simplingValue;
    public final MaterialButton btnImportImage;
    public final MaterialButton btnSaveImage;

    public ActivityBlurBinding(ConstraintLayout root, AppCompatImageView image, Slider radiusSlider,
                               MaterialTextView radiusValue, Slider simplingSlider, MaterialTextView simplingValue,
                               MaterialButton btnImportImage, MaterialButton btnSaveImage) {
        this.root = root;
        this.image = image;
        this.radiusSlider = radiusSlider;
        this.radiusValue = radiusValue;
        this.simplingSlider = simplingSlider;
        this.simplingValue = simplingValue;
        this.btnImportImage = btnImportImage;
        this.btnSaveImage = btnSaveImage;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityBlurBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached, so the caller adds root to its
        // window or container.
        View root = inflater.inflate(R.layout.activity_blur, null, false);
        // This order must match the casts in the return: index 0 is the image and index 6 the save
        // button. Reordering only one side casts views to the wrong types.
        int[] ids = {R.id.image, R.id.radiusSlider, R.id.radiusValue, R.id.simplingSlider, R.id.simplingValue,
                R.id.btnImportImage, R.id.btnSaveImage};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Searches root's descendants for the ID and gives null when the layout lacks it.
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // Binding fails at once instead of leaving a null field.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // The layout's root must be a ConstraintLayout, or this cast throws.
        return new ActivityBlurBinding((ConstraintLayout) root, (AppCompatImageView) views[0], (Slider) views[1],
                (MaterialTextView) views[2], (Slider) views[3], (MaterialTextView) views[4],
                (MaterialButton) views[5], (MaterialButton) views[6]);
    }
}
