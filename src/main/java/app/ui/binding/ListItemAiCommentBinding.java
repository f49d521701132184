/*
 * Holds the avatar, text views and ConstraintLayout root of an inflated comment row; the
 * constructor only stores references as given, and getRoot returns the root typed as
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one AI comment (layout list_item_ai_comment).
 */
public final class ListItemAiCommentBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final ShapeableImageView avatar;
    public final MaterialTextView content;
    /**
     * likeCount is a text view, and TextView.setText(int) reads an int as a string resource id, so
     * a count must be turned into a string before it is set.
     */
    public final MaterialTextView likeCount;
    public final MaterialTextView subtitle;
    public final MaterialTextView title;

    public ListItemAiCommentBinding(ConstraintLayout rootView, ShapeableImageView avatar, MaterialTextView content, MaterialTextView likeCount, MaterialTextView subtitle, MaterialTextView title) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.content = content;
        this.likeCount = likeCount;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
