/*
 * Keeps the two action buttons of the row above a song list next to their root. The constructor
 * stores them as given, and getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import viewbinding.ItemViewBinding;

/**
 * The play all / add to row above a song list (layout list_item_shuffle_play).
 */
public final class ListItemShufflePlayBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialButton addTo;
    public final MaterialButton playAll;

    /**
     * addTo and playAll are both MaterialButton, so passing them in the wrong order compiles but
     * wires each click to the other button.
     */
    public ListItemShufflePlayBinding(ConstraintLayout rootView, MaterialButton addTo, MaterialButton playAll) {
        this.rootView = rootView;
        this.addTo = addTo;
        this.playAll = playAll;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
