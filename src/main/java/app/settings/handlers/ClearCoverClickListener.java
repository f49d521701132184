/*
 * Clears the home cover image. It deletes the file at the path held by the view model, stores an
 * empty path, and sends the theme view model a MusicLibRefresh event with false. It then empties
 * the cover preview and hides the clear button.
 */
package app.settings.handlers;

import android.view.View;

import app.ui.binding.AppearanceFragmentBinding;

import app.viewmodel.UiEvent;

import ink.trantor.coneplayer.ui.personal.settings.AppearanceFragment;

import java.io.File;

import kotlin.text.StringsKt;

import animation2.ViewAnimationsKt;


public final class ClearCoverClickListener implements View.OnClickListener {
    public final AppearanceFragment fragment;

    public ClearCoverClickListener(AppearanceFragment appearanceFragment) {
        this.fragment = appearanceFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppearanceFragment appearanceFragment = this.fragment;
        String str = (String) appearanceFragment.getViewModel().getHomeHistoryPicPath().getValue();
        // A null or blank path, or a file that no longer exists, skips the delete, but the setting
        // is still reset below.
        if (str != null && !StringsKt.isBlank(str)) {
            File file = new File(str);
            if (file.exists()) {
                file.delete();
            }
        }
        appearanceFragment.getViewModel().updateSettings(new HomePicPathSetter(""));
        appearanceFragment.getThemeViewModel().dispatch(new UiEvent.MusicLibRefresh(false));
        // Only the view updates depend on the binding; the stored path and the refresh event go
        // through even when the view is gone.
        AppearanceFragmentBinding appearanceFragmentBinding = appearanceFragment.binding23;
        if (appearanceFragmentBinding != null) {
            appearanceFragmentBinding.coverImage.setImageDrawable(null);
        }
        AppearanceFragmentBinding appearanceFragmentBinding2 = appearanceFragment.binding23;
        if (appearanceFragmentBinding2 != null) {
            ViewAnimationsKt.hide(appearanceFragmentBinding2.clearCoverButton);
        }
    }
}
