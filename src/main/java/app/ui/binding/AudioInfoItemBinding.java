/*
 * Pairs a LinearLayout row with its name and value texts, all passed in by the caller and kept in
 * final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * A name and value row (layout list_item_audio_info, and list_item_license for licences).
 */
public final class AudioInfoItemBinding implements ItemViewBinding {
    public final LinearLayout rootView;

    public final MaterialTextView audioInfoName;
    public final MaterialTextView audioInfoValue;

    public AudioInfoItemBinding(LinearLayout rootView, MaterialTextView audioInfoName, MaterialTextView audioInfoValue) {
        this.rootView = rootView;
        this.audioInfoName = audioInfoName;
        this.audioInfoValue = audioInfoValue;
    }

    /**
     * Overrides with the narrower LinearLayout return type, so callers need no cast to use the
     * row's layout methods.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
