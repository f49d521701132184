/*
 * A click listener whose action is chosen by the kind given at construction. Its target and
 * argument are cast to the types that kind needs, and a wrong type fails with ClassCastException
 * on click.
 */
package app.ui.click;

import android.view.View;

import app.dialog2.ItemViewHolder;
import app.quickadapter.QuickItem;
import app.settings.handlers.MultiActionLambda;

import ink.trantor.coneplayer.ui.quickitem.recentadded.RecentAddedMusicItemHolder;

public final class PositionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PositionClickListener(int i2, Object obj, Object obj2) {
        kind = i2;
        target = obj;
        argument = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Kind 0 hands the click to the recently added music holder, along with the item
                // bound to it.
                RecentAddedMusicItemHolder.onItemClick((RecentAddedMusicItemHolder) this.target, (QuickItem) this.argument, view);
                return;
            // The holder's absolute adapter position is read when the click happens, not when the
            // listener is built. The callback therefore gets the current position, or
            // RecyclerView's NO_POSITION if the holder is unbound.
            default:
                ((MultiActionLambda) this.target).invoke(((ItemViewHolder) this.argument).getAbsoluteAdapterPosition());
                return;
        }
    }
}
