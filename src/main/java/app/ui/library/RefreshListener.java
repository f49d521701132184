/*
 * Swipe-to-refresh handler that sends a SyncMediaStore event built with 0L and true to the
 * fragment's settings view model each time the user pulls to refresh.
 */
package app.ui.library;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.viewmodel.UiEvent;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MusicLibraryCache fragment;

    public RefreshListener(MusicLibraryCache musicLibraryCache) {
        this.fragment = musicLibraryCache;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        this.fragment.getSettingsViewModel().dispatch(new UiEvent.SyncMediaStore(0L, true));
    }
}
