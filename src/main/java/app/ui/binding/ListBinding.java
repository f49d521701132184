package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A CoordinatorLayout root with one RecyclerView. Both are stored as given and are not looked up
 * or null-checked.
 */
public final class ListBinding implements ViewBinding {
    public final CoordinatorLayout rootView;

    public final RecyclerView listView;

    public ListBinding(CoordinatorLayout rootView, RecyclerView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
