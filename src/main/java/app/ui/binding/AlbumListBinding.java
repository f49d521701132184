/*
 * Binds an already-inflated albums tab view: bind casts it to ConstraintLayout, and the private
 * constructor looks up the toolbar, the grid, the empty tip and the empty group by id.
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
 * Views of the albums tab (album_list): the toolbar, the album grid and its empty tip.
 */
public final class AlbumListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FileListToolBar toolBar;
    public final QuickRecyclerViewWrapper recyclerView;
    public final LottieTipView layoutEmpty;
    public final Group groupEmpty;

    private AlbumListBinding(ConstraintLayout root) {
        this.root = root;
        // findViewById gives null for an absent id and nothing checks it, so a layout without one
        // of these ids yields a null field rather than an error here.
        this.toolBar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.layoutEmpty = root.findViewById(R.id.emptyState);
        this.groupEmpty = root.findViewById(R.id.groupEmpty);
    }

    public static AlbumListBinding bind(View view) {
        // A view whose class is not ConstraintLayout fails here with ClassCastException.
        return new AlbumListBinding((ConstraintLayout) view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
