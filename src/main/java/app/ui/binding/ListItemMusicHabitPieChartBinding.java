/*
 * Holds the pie chart view, its container frame and the FrameLayout root of an inflated chart row,
 * stored as the constructor receives them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import ink.trantor.android.base.ui.MusicHabitPieChartView;
import viewbinding.ItemViewBinding;

/**
 * The listening habit pie chart (layout list_item_music_habit_pie_chart).
 */
public final class ListItemMusicHabitPieChartBinding implements ItemViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout container;
    public final MusicHabitPieChartView pieChart;

    public ListItemMusicHabitPieChartBinding(FrameLayout rootView, FrameLayout container, MusicHabitPieChartView pieChart) {
        this.rootView = rootView;
        this.container = container;
        this.pieChart = pieChart;
    }

    /**
     * Returns FrameLayout, so callers typed to this class need no cast to use it.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
