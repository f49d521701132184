/*
 * Click handler that dispatches the ShowSearch event to the fragment's settings view model,
 * fetching that view model anew on each click.
 */
package app.ui.library;

import android.view.View;

import app.viewmodel.UiEvent;

public final class ActionClickListener implements View.OnClickListener {
    public final MusicLibraryCache fragment;

    public ActionClickListener(MusicLibraryCache musicLibraryCache) {
        this.fragment = musicLibraryCache;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getSettingsViewModel().dispatch(UiEvent.ShowSearch.INSTANCE);
    }
}
