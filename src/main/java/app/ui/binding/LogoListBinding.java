package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ink.trantor.coneplayer.R;

/**
 * The launcher icon sheet (logo_list): the grid of icons.
 */
public final class LogoListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recycler;

    public LogoListBinding(LinearLayout rootView, RecyclerView recycler) {
        this.rootView = rootView;
        this.recycler = recycler;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds logo_list that the caller inflated; a missing grid throws with its resource name.
     */
    public static LogoListBinding bind(View root) {
        RecyclerView recycler = ViewBindings.findChildViewById(root, R.id.recycler);
        if (recycler == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.recycler)));
        }
        return new LogoListBinding((LinearLayout) root, recycler);
    }
}
