/*
 * Wraps an already inflated view and its calendar view; bind is the only way to build one, since
 * the constructor is private.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import ink.trantor.coneplayer.R;
import theme2.HeatmapCalendarView;

/**
 * Views of a listening heat calendar item (calendar_item): the calendar view itself.
 */
public final class CalendarItemBinding implements ViewBinding {
    public final View root;
    public final HeatmapCalendarView calendarView;

    private CalendarItemBinding(View root, HeatmapCalendarView calendarView) {
        this.root = root;
        this.calendarView = calendarView;
    }

    public static CalendarItemBinding bind(View view) {
        // Uses plain findViewById, so if the id is absent calendarView is null rather than an
        // exception being thrown.
        return new CalendarItemBinding(view, view.findViewById(R.id.calendar_view));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
