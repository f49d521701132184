/*
 * Binds the artist split sheet's three controls to fields. bind looks each one up under an
 * already-inflated root and fails fast if any is absent, and only then builds the binding; getRoot
 * returns the root as a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import ink.trantor.coneplayer.R;

/**
 * The artist split sheet (artist_split_settings): the separator chips, the whitelist (one artist
 * name a line) and the save button.
 */
public final class ArtistSplitBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ChipGroup artistSeparatorChipGroup;
    public final EditText whitelistInput;
    public final MaterialButton saveButton;

    public ArtistSplitBinding(LinearLayout rootView, ChipGroup artistSeparatorChipGroup,
                              EditText whitelistInput, MaterialButton saveButton) {
        this.rootView = rootView;
        this.artistSeparatorChipGroup = artistSeparatorChipGroup;
        this.whitelistInput = whitelistInput;
        this.saveButton = saveButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ArtistSplitBinding bind(View root) {
        ChipGroup chipGroup = ViewBindings.findChildViewById(root, R.id.artistSeparatorChipGroup);
        EditText whitelistInput = ViewBindings.findChildViewById(root, R.id.whitelistInput);
        MaterialButton saveButton = ViewBindings.findChildViewById(root, R.id.saveButton);
        // All three views are checked before construction, so a returned binding never holds a
        // null control.
        if (chipGroup == null || whitelistInput == null || saveButton == null) {
            // Reports the first missing id in the order chip group, whitelist, save button; with
            // both the whitelist and the save button missing, for example, the message names the
            // whitelist.
            int id = chipGroup == null ? R.id.artistSeparatorChipGroup
                    : whitelistInput == null ? R.id.whitelistInput : R.id.saveButton;
            // getResourceName turns the numeric id into its full package:type/entry name for the
            // message.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        // The cast fails if root is not a LinearLayout, after the children have already been
        // found.
        return new ArtistSplitBinding((LinearLayout) root, chipGroup, whitelistInput, saveButton);
    }
}
