/*
 * Holds the two text views and the ConstraintLayout root of an inflated guess row, storing each
 * constructor argument unchanged.
 */
package app.ui.binding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one guess row (layout list_item_guess_result): the guess and its match marks.
 */
public final class ListItemGuessResultBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialTextView guessText;
    public final MaterialTextView matchText;

    /**
     * guessText and matchText share a type, so the argument order alone keeps the guess and its
     * marks apart.
     */
    public ListItemGuessResultBinding(ConstraintLayout rootView, MaterialTextView guessText, MaterialTextView matchText) {
        this.rootView = rootView;
        this.guessText = guessText;
        this.matchText = matchText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
