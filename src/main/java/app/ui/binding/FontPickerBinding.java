/*
 * Inflates the font picker layout and binds its list and add button by id; the public constructor
 * also lets a caller pass the three views directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ink.trantor.coneplayer.R;
import viewbinding.ItemViewBinding;

/**
 * Views of the font picker sheet (font_picker, app.fonts.FontPickerFragment): the font rows and
 * the button that imports font files.
 */
public final class FontPickerBinding implements ItemViewBinding {
    public final LinearLayout root;

    public final RecyclerView recyclerView;
    public final MaterialButton addButton;

    public FontPickerBinding(LinearLayout root, RecyclerView recyclerView, MaterialButton addButton) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.addButton = addButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * With attach true the view is added to parent by hand, so parent must be non-null then;
     * lookups use findViewById, so an absent id leaves a null field.
     */
    public static FontPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.font_picker, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return new FontPickerBinding((LinearLayout) view, view.findViewById(R.id.font_picker_list),
                view.findViewById(R.id.font_picker_add));
    }
}
