package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;

/**
 * A ConstraintLayout root with its QuickRecyclerViewWrapper, both stored as passed. getRoot
 * returns the layout, not the wrapper.
 */
public final class PlaylistBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final QuickRecyclerViewWrapper playlistWrapper;

    public PlaylistBinding(ConstraintLayout rootView, QuickRecyclerViewWrapper playlistWrapper) {
        this.rootView = rootView;
        this.playlistWrapper = playlistWrapper;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
