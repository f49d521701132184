/*
 * Wraps the video cover sheet's views. bind() looks up the toolbar and the list under an inflated
 * root and builds the object from them, and getRoot() returns that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ink.trantor.android.base.ui.FileListToolBar;
import ink.trantor.coneplayer.R;
import viewbinding.ItemViewBinding;

/** The video cover list sheet (video_cover): its search toolbar and the list. */
public final class VideoCoverBinding implements ItemViewBinding {
    public final ConstraintLayout root;
    public final FileListToolBar toolbar;
    public final RecyclerView recyclerView;

    public VideoCoverBinding(ConstraintLayout root, FileListToolBar toolbar, RecyclerView recyclerView) {
        this.root = root;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Looks up each view below root; a missing one throws with its resource name. */
    public static VideoCoverBinding bind(View root) {
        // findChildViewById searches the children of root, not root itself. The toolbar is checked
        // before the list, so when both are missing the message names only R.id.toolbar.
        FileListToolBar toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.toolbar));
        }
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.recyclerView));
        }
        // The cast runs only after both lookups succeed, so a root that is not a ConstraintLayout
        // throws ClassCastException rather than the missing-view message.
        return new VideoCoverBinding((ConstraintLayout) root, toolbar, recyclerView);
    }
}
