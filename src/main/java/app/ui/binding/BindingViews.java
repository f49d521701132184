package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The view lookup of the hand-written bindings: a required view that the layout lacks is an error. */
public final class BindingViews {
    private BindingViews() {
    }

    public static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
