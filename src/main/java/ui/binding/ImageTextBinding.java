/*
 * Binds a ConstraintLayout root to its main_image image view and text_view_mime_type text view,
 * and fails fast when either is absent.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import ink.trantor.coneplayer.R;

import viewbinding.ItemViewBinding;
import viewutil.ViewFinder;

public final class ImageTextBinding implements ItemViewBinding {
    public final ConstraintLayout root;

    public final AppCompatImageView image;

    public final MaterialTextView text;

    public ImageTextBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, MaterialTextView materialTextView) {
        this.root = constraintLayout;
        this.image = appCompatImageView;
        this.text = materialTextView;
    }

    public static ImageTextBinding bind(View view) {
        // i7 always holds the id being looked up, so the exception below names whichever view is
        // missing: main_image if the first lookup fails, text_view_mime_type if only the second
        // does.
        int i7 = R.id.main_image;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.find(view, R.id.main_image);
        if (appCompatImageView != null) {
            i7 = R.id.text_view_mime_type;
            MaterialTextView materialTextView = (MaterialTextView) ViewFinder.find(view, R.id.text_view_mime_type);
            if (materialTextView != null) {
                // The root is cast without a check, so a view that is not a ConstraintLayout
                // throws ClassCastException.
                return new ImageTextBinding((ConstraintLayout) view, appCompatImageView, materialTextView);
            }
        }
        // Reached only when one of the two lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i7)));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
