/*
 * Carries the views of one simple song row: artist, duration, a now-playing animation, title, cue
 * label, rating and track number. The constructor stores each reference as given, and getRoot
 * returns the ConstraintLayout so the adapter can hand the row to the list.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import ink.trantor.android.base.ui.RatingView;
import viewbinding.ItemViewBinding;

/**
 * Views of one song row, simple style (layout list_item_music_simple).
 */
public final class MusicSimpleBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialTextView artist;
    public final MaterialTextView duration;
    /**
     * Animation view kept with the row's text views so row code can show or hide it per song.
     */
    public final LottieAnimationView currentPlay;
    public final MaterialTextView title;
    public final MaterialTextView cue;
    public final RatingView ratingView;
    public final MaterialTextView tvTrack;

    /**
     * Five parameters are MaterialTextView: artist, duration, title, cue and tvTrack. Their order
     * here is all that ties each one to the right view, since any swap still compiles.
     */
    public MusicSimpleBinding(ConstraintLayout rootView, MaterialTextView artist, MaterialTextView duration, LottieAnimationView currentPlay, MaterialTextView title, MaterialTextView cue, RatingView ratingView, MaterialTextView tvTrack) {
        this.rootView = rootView;
        this.artist = artist;
        this.duration = duration;
        this.currentPlay = currentPlay;
        this.title = title;
        this.cue = cue;
        this.ratingView = ratingView;
        this.tvTrack = tvTrack;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
