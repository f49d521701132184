/*
 * Binds the library home page from an inflated fragment_library root: the toolbar, the
 * pull-to-refresh layout and the list wrapper inside it. bind looks the three up in a chain and
 * throws at the first miss. The constructor stores them, and getRoot returns the FrameLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ink.trantor.coneplayer.R;
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;
import ink.trantor.quickui.view.QuickToolBar;

/**
 * Views of the library home page (fragment_library): its toolbar and the pull-to-refresh list.
 */
public final class PlaybackRepository implements ViewBinding {
    public final FrameLayout root;

    public final QuickToolBar toolbar;
    public final SwipeRefreshLayout refreshLayout;
    public final QuickRecyclerViewWrapper quickRecyclerView;

    public PlaybackRepository(FrameLayout root, QuickToolBar toolbar, SwipeRefreshLayout refreshLayout,
                              QuickRecyclerViewWrapper quickRecyclerView) {
        this.root = root;
        this.toolbar = toolbar;
        this.refreshLayout = refreshLayout;
        this.quickRecyclerView = quickRecyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Each lookup runs only if the one before it succeeded, so at most one missing view is
     * reported per call.
     */
    public static PlaybackRepository bind(View root) {
        // missingId is updated before every lookup, so when a lookup fails it still names that
        // view. For example, if the toolbar is found but refreshLayout is not, the message names
        // refreshLayout.
        int missingId = R.id.toolbar;
        QuickToolBar toolbar = ViewBindings.findChildViewById(root, missingId);
        if (toolbar != null) {
            missingId = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(root, missingId);
            if (refreshLayout != null) {
                missingId = R.id.quickRecyclerView;
                QuickRecyclerViewWrapper list = ViewBindings.findChildViewById(root, missingId);
                if (list != null) {
                    // The root must be a FrameLayout, or this cast throws ClassCastException even
                    // when all three children were found.
                    return new PlaybackRepository((FrameLayout) root, toolbar, refreshLayout, list);
                }
            }
        }
        // Reached only when one lookup returned null. getResourceName turns the stored id into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
