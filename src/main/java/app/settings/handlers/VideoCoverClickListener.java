/*
 * Opens a new VideoCoverFragment as a bottom sheet on the settings fragment's child fragment
 * manager, tagged VideoCoverBottomSheet, each time the view is clicked.
 */
package app.settings.handlers;

import android.view.View;

import app.ui.videocover.VideoCoverFragment;

import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment;

public final class VideoCoverClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public VideoCoverClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        new VideoCoverFragment().show(this.fragment.getChildFragmentManager(), "VideoCoverBottomSheet");
    }
}
