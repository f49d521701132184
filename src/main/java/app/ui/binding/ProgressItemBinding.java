/*
 * Binds the player screen layout: inflate creates it with no parent and hands it to bind. bind
 * looks up nine views from an id table and casts each one by position into the constructor. A
 * missing view stops the lookup at that id and throws. The root and the content layout must both
 * be ConstraintLayouts.
 */
package app.ui.binding;

import ink.trantor.coneplayer.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.ProgressView;

public final class ProgressItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView artImage;
    public final MaterialTextView subtitleText;
    public final MaterialTextView primaryText;
    public final MaterialTextView secondaryText;
    public final ProgressView progressView;
    public final AppCompatImageView rightIcon;
    public final MaterialTextView titleText;

    public ProgressItemBinding(ConstraintLayout rootView, MaterialTextView titleText, MaterialTextView subtitleText,
                                AppCompatImageView artImage, ConstraintLayout contentLayout, AppCompatImageView leftIcon,
                                AppCompatImageView rightIcon, ProgressView progressView, MaterialTextView primaryText,
                                MaterialTextView secondaryText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.artImage = artImage;
        this.contentLayout = contentLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.progressView = progressView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ProgressItemBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_player, null, false));
    }

    /** Looks up each view of activity_player below root; a missing one throws with its resource name. */
    public static ProgressItemBinding bind(View root) {
        // Index i of ids feeds views[i], and the constructor call below casts by index, so the two
        // lists must stay in step. For example, views[6] is cast to ProgressView, and moving
        // progressView elsewhere in this array without changing the casts would throw
        // ClassCastException.
        int[] ids = {R.id.titleText, R.id.subtitleText, R.id.artImage, R.id.contentLayout, R.id.leftIcon,
                R.id.rightIcon, R.id.progressView, R.id.primaryText, R.id.secondaryText};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The loop stops at the first null, so if both icons are missing, only leftIcon, at
            // index 4, is named in the message.
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // Reached only when all nine lookups succeed, so no element of views is null here.
        return new ProgressItemBinding((ConstraintLayout) root, (MaterialTextView) views[0], (MaterialTextView) views[1],
                (AppCompatImageView) views[2], (ConstraintLayout) views[3], (AppCompatImageView) views[4],
                (AppCompatImageView) views[5], (ProgressView) views[6], (MaterialTextView) views[7],
                (MaterialTextView) views[8]);
    }
}
