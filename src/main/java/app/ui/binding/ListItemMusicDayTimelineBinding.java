package app.ui.binding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;
import viewbinding.ItemViewBinding;

/**
 * Views of one song of the day timeline (layout list_item_music_day_timeline): the song row and the time line beside it.
 */
public final class ListItemMusicDayTimelineBinding implements ItemViewBinding {
    public final ConstraintLayout rootView;

    public final ListItemMusicBinding musicLayout;
    public final View vLine1;
    public final View vLine2;
    public final MaterialTextView timeText;

    public ListItemMusicDayTimelineBinding(ConstraintLayout rootView, ListItemMusicBinding musicLayout, View vLine1, View vLine2, MaterialTextView timeText) {
        this.rootView = rootView;
        this.musicLayout = musicLayout;
        this.vLine1 = vLine1;
        this.vLine2 = vLine2;
        this.timeText = timeText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
