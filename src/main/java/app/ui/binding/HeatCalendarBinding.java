package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import viewbinding.ItemViewBinding;

/**
 * Views of the listening heat calendar sheet (heat_calendar, app.talreria.TalreRiaFragment): the
 * list of month cards, which TalreRiaFragment looks up.
 */
public final class HeatCalendarBinding implements ItemViewBinding {
    public final ConstraintLayout root;

    public final RecyclerView recyclerView;

    public HeatCalendarBinding(ConstraintLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
