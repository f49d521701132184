/*
 * Inflates the favourites layout and looks up its ten child views by id in the constructor,
 * storing each in a final field. inflate is the only entry point, as the constructor is private;
 * it passes the root on as a ConstraintLayout and leaves every lookup to findViewById.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.FileListToolBar;
import ink.trantor.coneplayer.R;
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;

/**
 * Views of the favourites sheet (fragment_audio_list): the cover and title header, the toolbar,
 * the song list with its empty state, and the play, shuffle and AI buttons.
 */
public final class CoverHolder implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView coverImage;
    public final MaterialTextView titleText;
    public final MaterialButton coroutineButton;
    public final FileListToolBar toolBar;
    public final QuickRecyclerViewWrapper recyclerWrapper;
    public final LottieAnimationView animationView;
    public final MaterialButton playAllButton;
    public final MaterialButton shuffleButton;
    public final Group emptyGroup;
    public final Group contentGroup;

    /**
     * findViewById returns null for an absent id and no check follows, so a field can be null; the
     * field's type drives an unchecked cast, so a view of another type throws ClassCastException.
     */
    private CoverHolder(ConstraintLayout root) {
        this.root = root;
        this.coverImage = root.findViewById(R.id.audio_list_cover);
        this.titleText = root.findViewById(R.id.audio_list_title);
        this.coroutineButton = root.findViewById(R.id.audio_list_ai);
        this.toolBar = root.findViewById(R.id.audio_list_toolbar);
        this.recyclerWrapper = root.findViewById(R.id.audio_list_recycler);
        this.animationView = root.findViewById(R.id.audio_list_empty_animation);
        this.playAllButton = root.findViewById(R.id.audio_list_play_all);
        this.shuffleButton = root.findViewById(R.id.audio_list_shuffle);
        this.emptyGroup = root.findViewById(R.id.audio_list_empty_group);
        this.contentGroup = root.findViewById(R.id.audio_list_content_group);
    }

    /**
     * The root is attached by hand after inflating with false, so parent must be non-null when
     * attachToParent is true; the cast in the constructor call requires the layout root to be a
     * ConstraintLayout.
     */
    public static CoverHolder inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_audio_list, parent, false);
        if (attachToParent) parent.addView(root);
        return new CoverHolder((ConstraintLayout) root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
