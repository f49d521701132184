/*
 * Asks the genre list's recycler view to recompute its item decorations. It does nothing if the
 * fragment's binding, the wrapper or the recycler view is null.
 */
package ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;

import app.ui.binding.GenreListBinding;

/**
 * Refreshes the recycler view data.
 */
public final class RecyclerRefresher implements Runnable {
    public final GenreListFragment adapter;

    public RecyclerRefresher(GenreListFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        GenreListBinding binding = adapter.binding;
        if (binding != null) {
            QuickRecyclerViewWrapper wrapper = binding.getWrapper();
            if (wrapper != null) {
                RecyclerView recyclerView = wrapper.getRecyclerView();
                if (recyclerView != null) {
                    // Marks all item decorations dirty and requests a layout, so their offsets and
                    // drawing are redone on the next pass.
                    recyclerView.invalidateItemDecorations();
                }
            }
        }
    }
}
