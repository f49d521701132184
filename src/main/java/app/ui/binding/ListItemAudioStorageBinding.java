/*
 * Holds the card root and the image and text views of one folder row; the constructor keeps each
 * reference as passed, without lookups or checks.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ItemViewBinding;

/**
 * Views of one music folder row (list_item_audio_storage), made by
 * app.ui.binding2.AudioStorageItemInflater.
 */
public final class ListItemAudioStorageBinding implements ItemViewBinding {
    public final MaterialCardView rootView;

    public final AppCompatImageView prefix;
    public final AppCompatImageView suffix;
    public final MaterialTextView title;
    /**
     * title, description and subtitle are all MaterialTextViews, so only the constructor order
     * decides which text lands where.
     */
    public final MaterialTextView description;
    public final MaterialTextView subtitle;

    public ListItemAudioStorageBinding(MaterialCardView rootView, AppCompatImageView prefix, AppCompatImageView suffix,
                                       MaterialTextView title, MaterialTextView description, MaterialTextView subtitle) {
        this.rootView = rootView;
        this.prefix = prefix;
        this.suffix = suffix;
        this.title = title;
        this.description = description;
        this.subtitle = subtitle;
    }

    /**
     * Declared to return View, so callers get the card only as a View and must cast to use
     * MaterialCardView methods.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
