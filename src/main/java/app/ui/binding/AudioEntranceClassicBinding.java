/*
 * Carries the already-found views of one classic-style library row; the constructor stores what it
 * is given and does no lookup or null check.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one library entrance row, classic style (layout list_item_audio_entrance_classic); view is the row itself.
 */
public final class AudioEntranceClassicBinding implements ItemViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout view;
    public final AppCompatImageView icon;
    /**
     * arrow is typed as a plain View, so any widget class in the layout fits, and through this
     * field it offers only View methods such as visibility.
     */
    public final View arrow;
    public final MaterialTextView title;

    public AudioEntranceClassicBinding(LinearLayout rootView, LinearLayout view, AppCompatImageView icon, View arrow, MaterialTextView title) {
        this.rootView = rootView;
        this.view = view;
        this.icon = icon;
        this.arrow = arrow;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
