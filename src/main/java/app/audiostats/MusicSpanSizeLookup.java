/*
 * Tells a GridLayoutManager how many spans each position of the audio report list takes. It asks
 * the report fragment's adapter for the item's view type and compares that type with ItemType
 * values.
 */
package app.audiostats;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.binding2.ItemType;

public final class MusicSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AudioReportFragment adapter;

    public MusicSpanSizeLookup(AudioReportFragment audioReportFragment) {
        this.adapter = audioReportFragment;
    }

    // Full-width items take both columns, everything else takes one.
    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i2) {
        // The view type is looked up on each call, so the size follows the current list contents.
        // Any type not among the four listed, including an unknown one, gets 1.
        int itemViewType = this.adapter.adapter.getItemViewType(i2);
        return (itemViewType == ItemType.MUSIC_HABIT_PIE_CHART_ITEM.getViewType() || itemViewType == ItemType.MUSIC_MONTHLY_STATE_ITEM.getViewType() || itemViewType == ItemType.BLOCK_TITLE.getViewType() || itemViewType == ItemType.TEXT_ITEM.getViewType()) ? 2 : 1;
    }
}
