/*
 * Holds the playlist sheet's root, button and RecyclerView in final fields supplied by the caller;
 * getRoot hands back the root for ViewBinding users.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the pick-playlists sheet (audio_playlist): the playlist list and the add button.
 */
public final class AudioPlaylistBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * A plain MaterialButton field; any click handling is set by whoever builds this binding.
     */
    public final MaterialButton button;
    public final RecyclerView recyclerView;

    public AudioPlaylistBinding(ConstraintLayout root, MaterialButton button, RecyclerView recyclerView) {
        this.root = root;
        this.button = button;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
