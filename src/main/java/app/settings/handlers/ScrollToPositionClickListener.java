/*
 * Handles clicks for two screens, chosen by the type given with the fragment. Type 0 launches the
 * settings fragment's splashPickerLauncher with a null input. Any other type scrolls the artist
 * songs list to the adapter's selected row. The fragment is cast in each branch, so type and
 * fragment must match.
 */
package app.settings.handlers;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import album.sync.ArtistSongsFragment;

import app.ui.binding.FileListBinding;

import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment;
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;

public final class ScrollToPositionClickListener implements View.OnClickListener {
    // Selects which of the two handlers below runs.
    public final int type;
    public final Fragment owner;

    public ScrollToPositionClickListener(Fragment fragment, int i) {
        this.type = i;
        this.owner = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FileListBinding fileListBinding;
        QuickRecyclerViewWrapper quickRecyclerViewWrapper;
        RecyclerView recyclerView;
        int i = this.type;
        Fragment fragment = this.owner;
        switch (i) {
            case 0:
                ((SettingsFragment) fragment).splashPickerLauncher.launch(null);
                break;
            default:
                ArtistSongsFragment artistSongsFragment = (ArtistSongsFragment) fragment;
                // A result of -1 skips the scroll, as does a null binding, list wrapper or
                // RecyclerView. Otherwise, for example with index 12, the list jumps without
                // animation so that row 12 is on screen.
                int position = artistSongsFragment.getAdapter().selectedIndex();
                if (position != -1 && (fileListBinding = artistSongsFragment.binding) != null && (quickRecyclerViewWrapper = fileListBinding.selectionList) != null && (recyclerView = quickRecyclerViewWrapper.getRecyclerView()) != null) {
                    recyclerView.scrollToPosition(position);
                }
                break;
        }
    }
}
