package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import viewbinding.ItemViewBinding;

/**
 * Views of the AI comments sheet (ai_comments, app.ai.AiCommentFragment): the comment list, its
 * empty state and the button that asks for new comments. AiCommentFragment looks the views up.
 */
public final class AiCommentsBinding implements ItemViewBinding {
    public final CoordinatorLayout root;

    public final FloatingActionButton button;
    public final Group emptyGroup;
    public final RecyclerView rvSettings;

    public AiCommentsBinding(CoordinatorLayout root, FloatingActionButton button, Group emptyGroup, RecyclerView rvSettings) {
        this.root = root;
        this.button = button;
        this.emptyGroup = emptyGroup;
        this.rvSettings = rvSettings;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
