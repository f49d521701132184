/*
 * Wraps the drawer header's views so code can set the counts, the level text and the calendar
 * through fields. bind() builds the object from an already inflated header by looking up each view
 * by id beneath it, and getRoot() returns the same view that was passed to bind().
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ink.trantor.coneplayer.R;

/**
 * Binding of the drawer header (nav_header_stats): the library's counts, the listening level
 * and the listening heat calendar.
 */
public final class StatsItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialTextView titleView;
    public final MaterialTextView firstCountView;
    public final MaterialTextView secondCountView;
    public final MaterialTextView trackCountView;
    public final MaterialTextView resumeView;
    /** Holds the listening heat calendar (calendar_item) as its first child. */
    public final FrameLayout calendarContainer;

    public StatsItemBinding(LinearLayout root, MaterialTextView titleView, MaterialTextView firstCountView,
                            MaterialTextView secondCountView, MaterialTextView trackCountView, MaterialTextView resumeView,
                            FrameLayout calendarContainer) {
        this.root = root;
        this.titleView = titleView;
        this.firstCountView = firstCountView;
        this.secondCountView = secondCountView;
        this.trackCountView = trackCountView;
        this.resumeView = resumeView;
        this.calendarContainer = calendarContainer;
    }

    public static StatsItemBinding bind(View view) {
        // The cast needs the header's root to be a LinearLayout, or it throws ClassCastException.
        // firstCountView gets stats_artist_count and secondCountView gets stats_album_count.
        // findViewById returns null for an id it cannot find, and bind passes that null on as it
        // is.
        return new StatsItemBinding((LinearLayout) view, view.findViewById(R.id.stats_title),
                view.findViewById(R.id.stats_artist_count), view.findViewById(R.id.stats_album_count),
                view.findViewById(R.id.stats_track_count), view.findViewById(R.id.stats_resume),
                view.findViewById(R.id.calendar_container));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
