/*
 * Inflates the folders tab layout and fills its four child fields by id in the private
 * constructor, so inflate is the only way to get one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import ink.trantor.android.base.ui.FileListToolBar;
import ink.trantor.coneplayer.R;
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;
import ink.trantor.quickui.view.LottieTipView;

/**
 * Views of the folders tab (fragment_dir_list): the toolbar, the folder list and its empty tip.
 */
public final class DirListFragmentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FileListToolBar toolbar;
    public final QuickRecyclerViewWrapper wrapper;
    public final LottieTipView loadingView;
    public final Group empty;

    /**
     * Lookups use findViewById with no null check, and field names differ from the ids: wrapper is
     * R.id.recyclerView, loadingView is R.id.emptyState and empty is R.id.groupEmpty.
     */
    private DirListFragmentBinding(ConstraintLayout root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.wrapper = root.findViewById(R.id.recyclerView);
        this.loadingView = root.findViewById(R.id.emptyState);
        this.empty = root.findViewById(R.id.groupEmpty);
    }

    /**
     * Parent must be non-null when attachToParent is true, since the root is added with addView
     * after being inflated detached.
     */
    public static DirListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dir_list, parent, false);
        if (attachToParent) parent.addView(root);
        return new DirListFragmentBinding((ConstraintLayout) root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
