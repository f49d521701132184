/*
 * Gives grid span sizes for the genre list. An item whose view type is the empty view spans all
 * spanCount columns, and every other item takes one column.
 */
package ui.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.binding2.ItemType;

/**
 * Span size lookup for empty views.
 * Makes empty views span all columns.
 */
public final class EmptySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GenreListFragment adapter;
    public final int spanCount;

    public EmptySpanSizeLookup(GenreListFragment adapter, int spanCount) {
        super();
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public final int getSpanSize(int position) {
        int type = this.adapter.adapter.getItemViewType(position);
        if (type == ItemType.EMPTY_VIEW.getViewType()) {
            // With spanCount 3, the empty view fills a whole row alone, while three ordinary items
            // share a row.
            return spanCount;
        }
        return 1;
    }
}
