/*
 * Carries the already-found views of one library tile; the constructor stores what it is given and
 * does no lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one library entrance tile (layout list_item_audio_entrance); view is the tile itself.
 */
public final class AudioEntranceBinding implements ItemViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout view;
    public final AppCompatImageView icon;
    public final MaterialTextView title;

    public AudioEntranceBinding(LinearLayout rootView, LinearLayout view, AppCompatImageView icon, MaterialTextView title) {
        this.rootView = rootView;
        this.view = view;
        this.icon = icon;
        this.title = title;
    }

    /**
     * Narrowed to LinearLayout so callers get rootView without a cast; which object fills view is
     * up to the caller.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
