/*
 * Binds an already-inflated playlists tab. bind casts the view to LinearLayout, and the private
 * constructor finds the toolbar and the list by id, so bind is the only way to get an instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ink.trantor.android.base.ui.FileListToolBar;
import ink.trantor.coneplayer.R;

/**
 * Views of the playlists tab (fragment_audio_collection_layout): the toolbar and the playlist list.
 */
public final class AudioCollectionBinding implements ViewBinding {
    public final LinearLayout root;
    public final FileListToolBar toolbar;
    public final RecyclerView recycler;

    private AudioCollectionBinding(LinearLayout root) {
        this.root = root;
        // findViewById returns null for an absent id, and nothing here checks it, so the field
        // stays null.
        this.toolbar = root.findViewById(R.id.collection_toolbar);
        this.recycler = root.findViewById(R.id.collection_recycler);
    }

    public static AudioCollectionBinding bind(View view) {
        return new AudioCollectionBinding((LinearLayout) view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
