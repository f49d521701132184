/*
 * Opens a new ArtistSplitFragment as a bottom sheet on the settings fragment's child fragment
 * manager, under the tag ArtistSplitSettingsBottomSheet.
 */
package app.settings.handlers;

import android.view.View;

import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment;

public final class ArtistSplitClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public ArtistSplitClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ArtistSplitFragment artistSplitFragment = new ArtistSplitFragment();
        // Each click creates and shows a new sheet instance.
        artistSplitFragment.show(this.fragment.getChildFragmentManager(), "ArtistSplitSettingsBottomSheet");
    }
}
