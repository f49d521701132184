/*
 * Holds a ConstraintLayout root with an icon and a text view. inflate builds the tree under an
 * optional parent, attaches it when asked, then finds both children and throws if either is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import viewbinding.ItemViewBinding;
import viewutil.ViewFinder;

public final class ItemIconTextBinding implements ItemViewBinding {
    public final ConstraintLayout root;

    public final AppCompatImageView icon;

    public final MaterialTextView text;

    public ItemIconTextBinding(ConstraintLayout con, AppCompatImageView a,
                               MaterialTextView m) {
        root = con;
        icon = a;
        text = m;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static ItemIconTextBinding inflate(LayoutInflater lay, ViewGroup v,
                                              boolean replace) {
        // attachToRoot is false so that the inflated view, not v, comes back; v still provides
        // layout params, and it must be non-null when replace is true.
        View view = lay.inflate(2131493001, v,false);
        if (replace) {
            v.addView(view);
        }
        AppCompatImageView icon = (AppCompatImageView)ViewFinder
                .findView(view, 2131296359);
        if (icon != null) {
            MaterialTextView text = (MaterialTextView)ViewFinder
                    .findView(view, 2131297508);
            if (text != null) {
                return new ItemIconTextBinding((ConstraintLayout)view, icon, text);
            }
        }
        // The icon is looked up first; if it is missing, the text is never searched and the
        // message names the icon's ID.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(icon == null ?
                        2131296359 : 2131297508)));
    }
}
