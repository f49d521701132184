/*
 * Holds the views of one playlist row so row code can fill the cover, pin, name, size and check
 * box without looking them up again. The binding does no lookup itself: the constructor stores
 * each reference it receives, and getRoot hands back the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one playlist row (layout list_item_playback_list); PlaybackListItemInflater looks them up.
 */
public final class ListItemPlaybackListBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView playbackListCover;
    public final AppCompatImageView pin;
    public final FrameLayout playbackListCoverContainer;
    public final MaterialTextView playbackListName;
    public final MaterialCheckBox playbackListRadio;
    public final MaterialTextView playbackListSize;
    public final View playbackListItem;

    /**
     * Several parameters share a type: playbackListCover and pin, and playbackListName and
     * playbackListSize. Swapping either pair in a call still compiles but binds the wrong views,
     * so callers must keep this exact order.
     */
    public ListItemPlaybackListBinding(ConstraintLayout rootView, AppCompatImageView playbackListCover, AppCompatImageView pin, FrameLayout playbackListCoverContainer, MaterialTextView playbackListName, MaterialCheckBox playbackListRadio, MaterialTextView playbackListSize, View playbackListItem) {
        this.rootView = rootView;
        this.playbackListCover = playbackListCover;
        this.pin = pin;
        this.playbackListCoverContainer = playbackListCoverContainer;
        this.playbackListName = playbackListName;
        this.playbackListRadio = playbackListRadio;
        this.playbackListSize = playbackListSize;
        this.playbackListItem = playbackListItem;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
