/*
 * Watches a text field on the artist split sheet and refreshes the save button after each change.
 * While the fragment's updatingChips flag is true, changes leave the button as it is. The before
 * and after callbacks do nothing.
 */
package app.settings.handlers;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final ArtistSplitFragment owner;

    public SearchTextWatcher(ArtistSplitFragment artistSplitFragment) {
        this.owner = artistSplitFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        ArtistSplitFragment artistSplitFragment = this.owner;
        // The flag is read on every change, so it has to be cleared again for later edits to
        // update the button.
        if (artistSplitFragment.updatingChips) {
            return;
        }
        artistSplitFragment.updateSaveButton();
    }
}
