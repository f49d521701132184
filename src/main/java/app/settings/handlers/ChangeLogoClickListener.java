/*
 * Opens a new LogoListFragment as a bottom sheet on the settings fragment's child fragment
 * manager, tagged ChangeLogoBottomSheet.
 */
package app.settings.handlers;

import android.view.View;

import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment;

public final class ChangeLogoClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public ChangeLogoClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        new LogoListFragment().show(this.fragment.getChildFragmentManager(), "ChangeLogoBottomSheet");
    }
}
