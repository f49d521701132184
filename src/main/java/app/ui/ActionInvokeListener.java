/*
 * On click, hands its stored menu item to the adapter's item click callback. The callback is
 * fetched from the adapter at click time, not at construction.
 */
package app.ui;

import android.view.View;

public final class ActionInvokeListener implements android.view.View.OnClickListener {
    public final MenuBottomSheetFragment.MenuItem item;
    public final MenuBottomSheetFragment.MenuAdapter host;

    public ActionInvokeListener(MenuBottomSheetFragment.MenuAdapter host, MenuBottomSheetFragment.MenuItem item) {
        super();
        this.host = host;
        this.item = item;
    }

    public final void onClick(View view) {

        host.getItemClickListener().invoke(item);
    }
}
