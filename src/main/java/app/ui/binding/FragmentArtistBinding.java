/*
 * Binds an already inflated artists view: bind casts it to ConstraintLayout and the private
 * constructor looks up the toolbar, list, tip view and empty group by id.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import ink.trantor.android.base.ui.FileListToolBar;
import ink.trantor.coneplayer.R;
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;
import ink.trantor.quickui.view.LottieTipView;

/**
 * Views of the artists tab (fragment_artist): the toolbar, the artist list and its empty tip.
 */
public final class FragmentArtistBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FileListToolBar fileListToolBar;
    public final QuickRecyclerViewWrapper rvArtistList;
    public final LottieTipView tipView;
    public final Group groupEmpty;

    /**
     * Uses the same four ids as DirListFragmentBinding; findViewById with no null check leaves a
     * field null when its id is absent.
     */
    private FragmentArtistBinding(ConstraintLayout root) {
        this.root = root;
        this.fileListToolBar = root.findViewById(R.id.toolbar);
        this.rvArtistList = root.findViewById(R.id.recyclerView);
        this.tipView = root.findViewById(R.id.emptyState);
        this.groupEmpty = root.findViewById(R.id.groupEmpty);
    }

    /**
     * Throws ClassCastException if the given view is not a ConstraintLayout.
     */
    public static FragmentArtistBinding bind(View view) {
        return new FragmentArtistBinding((ConstraintLayout) view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
