/*
 * Holds a ConstraintLayout root and one ExoVisualizer exactly as the caller passes them, with no
 * lookup or null check; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ink.trantor.android.mediaplayer.visualizer.ExoVisualizer;

public final class VisualizerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ExoVisualizer visualizer;

    public VisualizerBinding(ConstraintLayout rootView, ExoVisualizer visualizer) {
        this.rootView = rootView;
        this.visualizer = visualizer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
