/*
 * Opens a new SleepTimerFragment under the tag "SleepSettingsBottomSheet" and then dismisses the
 * player menu.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.sleeptimer2.SleepTimerFragment;

public final class SleepTimerClickListener implements View.OnClickListener {
    public final PlayerMenuFragment fragment;

    public SleepTimerClickListener(PlayerMenuFragment playerMenuFragment) {
        this.fragment = playerMenuFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerMenuFragment playerMenuFragment = this.fragment;
        SleepTimerFragment sleepTimerFragment = new SleepTimerFragment();
        // Showing it through the parent fragment manager keeps the new sheet apart from the menu,
        // which is dismissed right after.
        sleepTimerFragment.show(playerMenuFragment.getParentFragmentManager(), "SleepSettingsBottomSheet");
        playerMenuFragment.dismiss();
    }
}
