/*
 * Keeps one playback-setting row's root, icon and subtitle together so adapter code reaches them
 * without lookups. The references come ready-made through the constructor, and getRoot returns the
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one playback setting row (layout list_item_playback_settings).
 */
public final class ListItemPlaybackSettingsBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView image;
    public final MaterialTextView subtitle;

    /**
     * Only stores references and does no null check, so a caller that passes a view missing from
     * the layout gets a null field.
     */
    public ListItemPlaybackSettingsBinding(ConstraintLayout rootView, AppCompatImageView image, MaterialTextView subtitle) {
        this.rootView = rootView;
        this.image = image;
        this.subtitle = subtitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
