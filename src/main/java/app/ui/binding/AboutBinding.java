/*
 * Holds the lyric poster page's views so callers reach them as typed fields instead of repeated
 * lookups. inflate builds the layout and optionally attaches it to a parent. It then finds each
 * child by id and passes them to the constructor in parameter order, and getRoot hands back the
 * outer LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.TransitionImageView;
import ink.trantor.coneplayer.R;
import viewbinding.ItemViewBinding;

/**
 * Binding of the lyric poster page: the poster (cover, title, lyrics, track line) that is saved
 * as an image, and its save and text size buttons.
 */
public final class AboutBinding implements ItemViewBinding {
    public final LinearLayout root;

    public final View topView;

    public final LinearLayout albumPoster;

    public final TransitionImageView albumCover;

    public final MaterialTextView lyricsTitle;

    public final MaterialTextView lrcText;

    public final MaterialTextView audioInfoText;

    /**
     * The three buttons are bound to poster_save, poster_larger and poster_smaller, in that order,
     * so aboutButton is the save button and settingsButton is bound to poster_smaller; go by these
     * ids, not by the field names.
     */
    public final MaterialButton aboutButton;

    public final MaterialButton textSizeButton;

    public final MaterialButton settingsButton;

    public AboutBinding(LinearLayout root, View topView, LinearLayout albumPoster, TransitionImageView albumCover,
                        MaterialTextView lyricsTitle, MaterialTextView lrcText, MaterialTextView audioInfoText,
                        MaterialButton aboutButton, MaterialButton textSizeButton, MaterialButton settingsButton) {
        this.root = root;
        this.topView = topView;
        this.albumPoster = albumPoster;
        this.albumCover = albumCover;
        this.lyricsTitle = lyricsTitle;
        this.lrcText = lrcText;
        this.audioInfoText = audioInfoText;
        this.aboutButton = aboutButton;
        this.textSizeButton = textSizeButton;
        this.settingsButton = settingsButton;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Passing parent lets the inflater build layout params for the root, while false keeps it
        // detached, so the returned view is the layout root and not the parent; when attach is
        // true, parent must be non-null for addView.
        View view = inflater.inflate(R.layout.fragment_poster, parent, false);
        if (attach) {
            parent.addView(view);
        }
        // Children are not checked for null, so an id the layout lacks leaves its field null; the
        // cast fails with ClassCastException if the layout root is not a LinearLayout.
        return new AboutBinding((LinearLayout) view, view.findViewById(R.id.poster_top),
                view.findViewById(R.id.poster_card), view.findViewById(R.id.poster_cover),
                view.findViewById(R.id.poster_title), view.findViewById(R.id.poster_lrc),
                view.findViewById(R.id.poster_info), view.findViewById(R.id.poster_save),
                view.findViewById(R.id.poster_larger), view.findViewById(R.id.poster_smaller));
    }
}
