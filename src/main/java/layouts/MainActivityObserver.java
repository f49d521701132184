package layouts;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import viewbinding.ItemViewBinding;

/**
 * Binding of the lyric share sheet: the cue list and its copy, Flomo and poster buttons. All
 * references are final and assigned once in the constructor.
 */
public final class MainActivityObserver implements ItemViewBinding {
    public final CoordinatorLayout root;

    public final MaterialButton copyButton;

    public final MaterialButton playTimeButton;

    public final MaterialButton posterButton;

    public final RecyclerView recyclerView;

    public MainActivityObserver(CoordinatorLayout root, MaterialButton copyButton, MaterialButton playTimeButton,
                                MaterialButton posterButton, RecyclerView recyclerView) {
        this.root = root;
        this.copyButton = copyButton;
        this.playTimeButton = playTimeButton;
        this.posterButton = posterButton;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
