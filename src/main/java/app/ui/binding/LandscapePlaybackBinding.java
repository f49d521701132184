/*
 * Wraps the inflated landscape player layout: bind collects each required child view by id into an
 * array and stops at the first id it cannot find. It then casts every entry to its field type and
 * passes them to the constructor, which only stores them. getRoot hands back the ConstraintLayout
 * that bind received.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.AnimatedShapesView;
import ink.trantor.android.base.ui.ProgressView;
import ink.trantor.android.base.ui.TransitionImageView;
import ink.trantor.android.base.ui.lyric.LyricView;
import ink.trantor.android.mediaplayer.visualizer.ExoVisualizer;
import ink.trantor.coneplayer.R;
import viewbinding.ItemViewBinding;

/**
 * The landscape player (fragment_landscape_playback): backgrounds, the album card, the visualizer,
 * lyrics, progress with its times, and the controls.
 */
public final class LandscapePlaybackBinding implements ItemViewBinding {
    public final ConstraintLayout root;
    public final View backgroundView;
    public final AppCompatImageView backgroundImage;
    public final AnimatedShapesView animatedShapesView;
    public final TransitionImageView albumView;
    public final MaterialTextView title;
    public final ExoVisualizer visualizer;
    public final LyricView lyricView;
    public final ProgressView progressView;
    public final MaterialTextView progressTime;
    public final MaterialTextView durationTime;
    public final AppCompatImageView ivPrevious;
    /**
     * This control is a MaterialCheckBox rather than an image view, so it carries a checked state.
     */
    public final MaterialCheckBox ivPlayback;
    public final AppCompatImageView ivNext;
    public final AppCompatImageView ivExit;

    public LandscapePlaybackBinding(ConstraintLayout root, View backgroundView, AppCompatImageView backgroundImage,
                                    AnimatedShapesView animatedShapesView, TransitionImageView albumView,
                                    MaterialTextView title, ExoVisualizer visualizer, LyricView lyricView,
                                    ProgressView progressView, MaterialTextView progressTime,
                                    MaterialTextView durationTime, AppCompatImageView ivPrevious,
                                    MaterialCheckBox ivPlayback, AppCompatImageView ivNext, AppCompatImageView ivExit) {
        this.root = root;
        this.backgroundView = backgroundView;
        this.backgroundImage = backgroundImage;
        this.animatedShapesView = animatedShapesView;
        this.albumView = albumView;
        this.title = title;
        this.visualizer = visualizer;
        this.lyricView = lyricView;
        this.progressView = progressView;
        this.progressTime = progressTime;
        this.durationTime = durationTime;
        this.ivPrevious = ivPrevious;
        this.ivPlayback = ivPlayback;
        this.ivNext = ivNext;
        this.ivExit = ivExit;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Looks up each view below root; a missing one throws with its resource name. */
    public static LandscapePlaybackBinding bind(View root) {
        // Index i of this array becomes views[i], and the constructor call below reads views by
        // fixed index, so the two orders must stay aligned; for example, backgroundView is index 0
        // and ivExit is index 13.
        int[] ids = {R.id.backgroundView, R.id.backgroundImage, R.id.animatedShapesView, R.id.albumView, R.id.title,
                R.id.visualizer, R.id.lyricView, R.id.progressView, R.id.progressTime, R.id.durationTime,
                R.id.ivPrevious, R.id.ivPlayback, R.id.ivNext, R.id.ivExit};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches below root, and a null result means the layout lacks that
            // id; the loop throws at the first such id in array order, so later ids are not looked
            // up.
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // getResourceName turns the int id into its package:type/name form, so the message
                // names the missing view rather than a raw number.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // views[0] goes in uncast as a plain View; every other entry is cast, so a view of the
        // wrong class throws ClassCastException here. progressTime and durationTime share a type,
        // so swapping their ids above would compile and run with the two times in each other's
        // views.
        return new LandscapePlaybackBinding((ConstraintLayout) root, views[0], (AppCompatImageView) views[1],
                (AnimatedShapesView) views[2], (TransitionImageView) views[3], (MaterialTextView) views[4],
                (ExoVisualizer) views[5], (LyricView) views[6], (ProgressView) views[7], (MaterialTextView) views[8],
                (MaterialTextView) views[9], (AppCompatImageView) views[10], (MaterialCheckBox) views[11],
                (AppCompatImageView) views[12], (AppCompatImageView) views[13]);
    }
}
