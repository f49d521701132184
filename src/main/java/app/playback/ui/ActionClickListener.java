/*
 * Runs one of three click actions chosen by kind: 0 opens a PlayerMenuFragment bottom sheet over a
 * NormalAlbumFragment, 1 dismisses an AlertDialog, and any other value launches the font picker.
 * The target must match the type that kind expects, or the cast throws ClassCastException.
 */
package app.playback.ui;

import android.view.View;

import app.fonts.FontPickerFragment;
import app.ui.listeners.PlayerMenuFragment;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                var fra = (NormalAlbumFragment) target;
                var sheet = new PlayerMenuFragment();
                sheet.show(fra.getChildFragmentManager(), "PlaybackSettingsBottomSheet");
            }
            case 1 -> {
                var dg = (androidx.appcompat.app.AlertDialog) target;
                dg.dismiss();
            }
            // Every kind other than 0 or 1 lands here and passes the picker's MIME types to its
            // launcher.
            default -> {
                var fra = (FontPickerFragment) target;
                fra.launcher.launch(FontPickerFragment.mimeTypes);
            }
        }

    }
}
