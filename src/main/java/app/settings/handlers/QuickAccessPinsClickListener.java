/*
 * Opens a new QuickAccessSettingsFragment as a bottom sheet on the settings fragment's child
 * fragment manager, tagged QuickAccessPinsBottomSheet.
 */
package app.settings.handlers;

import android.view.View;

import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment;

public final class QuickAccessPinsClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public QuickAccessPinsClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        QuickAccessSettingsFragment quickAccessSettingsFragment = new QuickAccessSettingsFragment();
        // Each click creates and shows a new sheet instance.
        quickAccessSettingsFragment.show(this.fragment.getChildFragmentManager(), "QuickAccessPinsBottomSheet");
    }
}
