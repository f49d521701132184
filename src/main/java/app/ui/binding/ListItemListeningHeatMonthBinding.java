/*
 * Holds the month label, the CustomMonthView and their LinearLayout root for an inflated month
 * card; the constructor stores them unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import ink.trantor.android.base.ui.CustomMonthView;
import viewbinding.ItemViewBinding;

/**
 * One month of the listening heat calendar (layout list_item_listening_heat_month).
 */
public final class ListItemListeningHeatMonthBinding implements ItemViewBinding {
    public final LinearLayout rootView;

    /**
     * Typed as a plain TextView, so only TextView methods are available on it without a cast.
     */
    public final TextView monthLabel;
    public final CustomMonthView monthView;

    public ListItemListeningHeatMonthBinding(LinearLayout rootView, TextView monthLabel, CustomMonthView monthView) {
        this.rootView = rootView;
        this.monthLabel = monthLabel;
        this.monthView = monthView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
