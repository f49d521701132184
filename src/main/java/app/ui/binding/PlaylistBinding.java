/*
 * Binds the playlist layout: a ConstraintLayout root and one QuickRecyclerViewWrapper, which
 * inflate finds and throws for, with the wrapper's resource name, if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ink.trantor.coneplayer.R;
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;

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

    /**
     * Inflates layout_playlist without a parent, for an activity to set as its content.
     */
    public static PlaylistBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout attributes from the XML are not turned into layout
        // params until something adds it to a container.
        View root = inflater.inflate(R.layout.layout_playlist, null, false);
        QuickRecyclerViewWrapper playlistWrapper = ViewBindings.findChildViewById(root, R.id.playlist_wrapper);
        if (playlistWrapper == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.playlist_wrapper)));
        }
        // The cast requires the layout's root to be a ConstraintLayout, or ClassCastException is
        // thrown.
        return new PlaylistBinding((ConstraintLayout) root, playlistWrapper);
    }
}
