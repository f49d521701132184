/*
 * Handles clicks for two screens, chosen by the type given with the fragment. Type 0 launches the
 * settings fragment's backgroundPickerLauncher with a null input. Any other type calls
 * onActionClick on an ArtistSongsFragment.
 */
package app.settings.handlers;

import android.view.View;

import androidx.fragment.app.Fragment;

import album.sync.ArtistSongsFragment;

import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment;

public final class SettingsClickListener implements View.OnClickListener {
    // Selects which of the two handlers below runs.
    public final int type;
    public final Fragment holder;

    public SettingsClickListener(Fragment fragment, int i) {
        this.type = i;
        this.holder = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        // Cast in each branch, so a type that does not match the fragment throws
        // ClassCastException.
        Fragment fragment = this.holder;
        switch (i) {
            case 0:
                ((SettingsFragment) fragment).backgroundPickerLauncher.launch(null);
                break;
            default:
                ((ArtistSongsFragment) fragment).onActionClick();
                break;
        }
    }
}
