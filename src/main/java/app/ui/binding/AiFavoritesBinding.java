/*
 * Binds the three working views of the AI favourites analysis page to fields. inflate creates the
 * layout and optionally adds it to parent. It then finds the text and both buttons by id and
 * passes them to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ink.trantor.coneplayer.R;
import viewbinding.ItemViewBinding;

/**
 * Views of the AI analysis of my favourites (ai_favorites, app.ai.AiFavoritesFragment): the
 * analysis text and the buttons that ask again and copy it.
 */
public final class AiFavoritesBinding implements ItemViewBinding {
    public final LinearLayout root;

    public final MaterialTextView tvAnalysisContent;
    public final MaterialButton btnRegen;
    public final MaterialButton btnCopy;

    public AiFavoritesBinding(LinearLayout root, MaterialTextView tvAnalysisContent, MaterialButton btnRegen,
                              MaterialButton btnCopy) {
        this.root = root;
        this.tvAnalysisContent = tvAnalysisContent;
        this.btnRegen = btnRegen;
        this.btnCopy = btnCopy;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static AiFavoritesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The parent is given for layout params but the view is not attached here, so the returned
        // root is always the inflated LinearLayout; with attach true, parent must be non-null.
        View view = inflater.inflate(R.layout.ai_favorites, parent, false);
        if (attach) {
            parent.addView(view);
        }
        // The ids ai_favorites_text, ai_favorites_regen and ai_favorites_copy fill the
        // constructor's three views in that order; a missing id passes null through unchecked.
        return new AiFavoritesBinding((LinearLayout) view, view.findViewById(R.id.ai_favorites_text),
                view.findViewById(R.id.ai_favorites_regen), view.findViewById(R.id.ai_favorites_copy));
    }
}
