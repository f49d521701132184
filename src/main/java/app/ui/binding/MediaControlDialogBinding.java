/*
 * Binds the A-B repeat sheet to typed references for its position bar, the two time labels, three
 * action buttons, the chips of saved segments and the empty text. bind walks a fixed id array,
 * stops with an exception at the first view it cannot find, and casts each hit by index into the
 * constructor. getRoot returns the root view it was given.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.ProgressView;
import ink.trantor.coneplayer.R;
import viewbinding.ItemViewBinding;

/**
 * The A-B repeat sheet (media_control_dialog): the position bar with its times, the buttons that
 * mark the start, the end and save the segment, and the chips of the saved segments.
 */
public final class MediaControlDialogBinding implements ItemViewBinding {
    /**
     * Root passed to bind, stored after a cast to ConstraintLayout.
     */
    public final ConstraintLayout root;
    public final ProgressView progressView;
    public final MaterialTextView positionText;
    public final MaterialTextView durationText;
    public final MaterialButton appearanceButton;
    public final MaterialButton imagePickButton;
    public final MaterialButton actionButton;
    public final ChipGroup chipGroup;
    public final MaterialTextView repeaterEmpty;

    public MediaControlDialogBinding(ConstraintLayout root, ProgressView progressView, MaterialTextView positionText,
                                     MaterialTextView durationText, MaterialButton appearanceButton,
                                     MaterialButton imagePickButton, MaterialButton actionButton, ChipGroup chipGroup,
                                     MaterialTextView repeaterEmpty) {
        this.root = root;
        this.progressView = progressView;
        this.positionText = positionText;
        this.durationText = durationText;
        this.appearanceButton = appearanceButton;
        this.imagePickButton = imagePickButton;
        this.actionButton = actionButton;
        this.chipGroup = chipGroup;
        this.repeaterEmpty = repeaterEmpty;
    }

    /**
     * Returned as a plain View although the stored field is a ConstraintLayout.
     */
    @Override
    public View getRoot() {
        return root;
    }

    /** Looks up each view below root; a missing one throws with its resource name. */
    public static MediaControlDialogBinding bind(View root) {
        // The position of each id here fixes which constructor argument it becomes. For example,
        // index 6 is R.id.chipGroup and is cast to ChipGroup below. Adding or reordering an id
        // means changing the casts in the same way.
        int[] ids = {R.id.progressView, R.id.positionText, R.id.durationText, R.id.appearanceButton,
                R.id.imagePickButton, R.id.actionButton, R.id.chipGroup, R.id.repeaterEmpty};
        View[] views = new View[ids.length];
        // Fills views in id order. A miss at index i throws before any later id is looked up, so
        // the message always names the first missing view.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // getResourceName turns the numeric id into its full resource name for the
                // message.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast must match the real view class in the layout. A mismatch throws
        // ClassCastException here rather than the NullPointerException used for missing views.
        return new MediaControlDialogBinding((ConstraintLayout) root, (ProgressView) views[0],
                (MaterialTextView) views[1], (MaterialTextView) views[2], (MaterialButton) views[3],
                (MaterialButton) views[4], (MaterialButton) views[5], (ChipGroup) views[6],
                (MaterialTextView) views[7]);
    }
}
