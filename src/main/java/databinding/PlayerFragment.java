package databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the album's artists sheet (album_artist_sheet): the list of the album's artists.
 */
public final class PlayerFragment implements ViewBinding {
    public final CoordinatorLayout root;
    public final RecyclerView recyclerView;

    public PlayerFragment(CoordinatorLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
