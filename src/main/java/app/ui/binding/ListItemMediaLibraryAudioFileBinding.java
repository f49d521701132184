/*
 * Holds the icon, title and size views of an inflated audio file row with its ConstraintLayout
 * root; the constructor only stores them, and getRoot returns the root widened to View.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import viewbinding.ItemViewBinding;

/**
 * Views of one audio file row of the folder browser (list_item_media_library_audio_file), made by
 * app.ui.binding2.MediaLibraryAudioFileItemInflater.
 */
public final class ListItemMediaLibraryAudioFileBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView icon;
    public final MaterialTextView title;
    /**
     * size is a text view, so a byte count must be formatted as a string first;
     * TextView.setText(int) would read an int as a resource id.
     */
    public final MaterialTextView size;

    public ListItemMediaLibraryAudioFileBinding(ConstraintLayout rootView, AppCompatImageView icon,
                                                MaterialTextView title, MaterialTextView size) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.size = size;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
