/*
 * Holds typed, final references to the mini player's views so callers can reach them without
 * repeated lookups. inflate creates player_mini, optionally adds it to parent, then resolves nine
 * child ids in a fixed order. It passes each result to the constructor, cast according to its
 * position in the array.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import eightbitlab.com.blurview.BlurView;
import ink.trantor.coneplayer.R;
import viewbinding.ItemViewBinding;

/**
 * The mini player (player_mini): a blurred bar with the title, the album, two progress indicators
 * and the play button between two guidelines.
 */
public final class PlayerBinding implements ItemViewBinding {
    public final ConstraintLayout root;
    public final BlurView blurView;
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final AppCompatImageView playPauseButton;
    public final AppCompatImageView coverIcon;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final LinearProgressIndicator primaryIndicator;
    public final LinearProgressIndicator secondaryIndicator;

    /**
     * Stores the views as given with no null checks, so code that calls this directly instead of
     * inflate must pass resolved views itself.
     */
    public PlayerBinding(ConstraintLayout root, BlurView blurView, Guideline startGuideline, Guideline endGuideline,
                         AppCompatImageView playPauseButton, AppCompatImageView coverIcon, MaterialTextView titleText,
                         MaterialTextView subtitleText, LinearProgressIndicator primaryIndicator,
                         LinearProgressIndicator secondaryIndicator) {
        this.root = root;
        this.blurView = blurView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.playPauseButton = playPauseButton;
        this.coverIcon = coverIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.primaryIndicator = primaryIndicator;
        this.secondaryIndicator = secondaryIndicator;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static PlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for the
        // root without adding it. The root is added by hand below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.player_mini, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each id's position must match the index it is cast from below, e.g. views[3] is
        // playPauseButton and views[8] is secondaryIndicator. If only one side is reordered, the
        // result is a ClassCastException, or two views of the same type silently swapped.
        int[] ids = {R.id.blurView, R.id.startGuideline, R.id.endGuideline, R.id.playPauseButton, R.id.coverIcon,
                R.id.titleText, R.id.subtitleText, R.id.primaryIndicator, R.id.secondaryIndicator};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById returns null when the id is not found below root. The first
            // missing id ends the loop, and its resource name goes into the message.
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // The cast requires the root element of player_mini to be a ConstraintLayout.
        return new PlayerBinding((ConstraintLayout) root, (BlurView) views[0], (Guideline) views[1], (Guideline) views[2],
                (AppCompatImageView) views[3], (AppCompatImageView) views[4], (MaterialTextView) views[5],
                (MaterialTextView) views[6], (LinearProgressIndicator) views[7], (LinearProgressIndicator) views[8]);
    }
}
