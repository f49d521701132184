/*
 * Binds the songs tab from an already inflated root: the toolbar, the refresh layout, the list
 * wrapper, the empty tip and the group that shows or hides it. bind only casts the root, and the
 * private constructor finds each view with findViewById. getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ink.trantor.android.base.ui.FileListToolBar;
import ink.trantor.coneplayer.R;
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;
import ink.trantor.quickui.view.LottieTipView;

/**
 * Views of the songs tab (fragment_music_list): the toolbar, the pull-to-refresh song list and
 * its empty tip.
 */
public final class MusicListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FileListToolBar toolbar;
    public final SwipeRefreshLayout swipeRefresh;
    public final QuickRecyclerViewWrapper musicListView;
    public final LottieTipView emptyState;
    public final Group groupEmpty;

    /**
     * Private, so bind is the only way in and the root cast stays in one place.
     */
    private MusicListBinding(ConstraintLayout root) {
        this.root = root;
        // findViewById returns null when an id is absent, and nothing here checks. A missing view
        // shows up as a null field only when it is first used.
        this.toolbar = root.findViewById(R.id.toolbar);
        this.swipeRefresh = root.findViewById(R.id.swipeRefresh);
        this.musicListView = root.findViewById(R.id.musicListView);
        this.emptyState = root.findViewById(R.id.emptyState);
        this.groupEmpty = root.findViewById(R.id.groupEmpty);
    }

    /**
     * view must be a ConstraintLayout; any other root throws ClassCastException.
     */
    public static MusicListBinding bind(View view) {
        return new MusicListBinding((ConstraintLayout) view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
