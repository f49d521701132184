/*
 * Inflates the queue layout and collects its six child views into final fields. inflate is the
 * only builder here: it looks each id up, fails on the first one absent, then casts each found
 * view, by its position in the id array, to the matching constructor parameter type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ink.trantor.coneplayer.R;
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;
import me.qinc.lib.edgetranslucent.EdgeTransparentView;
import viewbinding.ItemViewBinding;

/**
 * The playback queue (content_queue): header icon, title and list name, the list in its fading
 * edge, and the button that scrolls to the playing item.
 */
public final class AudioListBinding implements ItemViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView icon;
    public final MaterialTextView playbackQueueTitle;
    public final MaterialTextView playbackQueueDescription;
    public final EdgeTransparentView edgeView;
    public final QuickRecyclerViewWrapper wrapper;
    public final AppCompatImageView location;

    public AudioListBinding(ConstraintLayout root, AppCompatImageView icon, MaterialTextView playbackQueueTitle,
                            MaterialTextView playbackQueueDescription, EdgeTransparentView edgeView,
                            QuickRecyclerViewWrapper wrapper, AppCompatImageView location) {
        this.root = root;
        this.icon = icon;
        this.playbackQueueTitle = playbackQueueTitle;
        this.playbackQueueDescription = playbackQueueDescription;
        this.edgeView = edgeView;
        this.wrapper = wrapper;
        this.location = location;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * The inflater is told not to attach and the root is added by hand when attachToParent is
     * true, so parent must be non-null in that case; with false, parent only supplies layout
     * params.
     */
    public static AudioListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_queue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The order of ids must match the casts below: views[0] is the icon and views[5] the
        // location button, so reordering one side alone gives a ClassCastException or a view in
        // the wrong field.
        int[] ids = {R.id.icon, R.id.playbackQueueTitle, R.id.playbackQueueDescription, R.id.edgeView, R.id.wrapper,
                R.id.location};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // Names the first absent id: if only R.id.wrapper is absent, the loop stops at i =
                // 4 and reports that resource name.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new AudioListBinding((ConstraintLayout) root, (AppCompatImageView) views[0], (MaterialTextView) views[1],
                (MaterialTextView) views[2], (EdgeTransparentView) views[3], (QuickRecyclerViewWrapper) views[4],
                (AppCompatImageView) views[5]);
    }
}
