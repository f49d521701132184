/*
 * Binds the activity's frame layout: inflate creates it with no parent, casts the root to
 * ConstraintLayout and fetches three FrameLayout containers with findViewById.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ink.trantor.coneplayer.R;

/**
 * Binding of layout_frames, MainActivity's content: the main container, the picture-in-picture
 * container and the splash container on top.
 */
public final class LayoutFramesBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final FrameLayout lcmContainer;
    public final FrameLayout pipContainer;
    public final FrameLayout splashContainer;

    public LayoutFramesBinding(ConstraintLayout rootView, FrameLayout lcmContainer,
                                FrameLayout splashContainer, FrameLayout pipContainer) {
        this.rootLayout = rootView;
        this.lcmContainer = lcmContainer;
        this.splashContainer = splashContainer;
        this.pipContainer = pipContainer;
    }

    public static LayoutFramesBinding inflate(LayoutInflater inflater) {
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.layout_frames, null, false);
        // findViewById results are not checked, so a missing id leaves that field null instead of
        // throwing. Arguments go in constructor order: the view with id fragment_main becomes
        // lcmContainer, the one with service_menu_apps becomes splashContainer, and pip_container
        // becomes pipContainer.
        return new LayoutFramesBinding(root, root.findViewById(R.id.fragment_main),
                root.findViewById(R.id.service_menu_apps), root.findViewById(R.id.pip_container));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

}
