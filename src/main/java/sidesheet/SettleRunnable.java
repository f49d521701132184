/*
 * Runnable that resolves the sheet view through the behavior's field p and then calls z with the
 * stored state and false. Both a null p and a null result from get skip the call, so a run after
 * the view is gone does nothing.
 */
package sidesheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SettleRunnable implements Runnable {
    @NonNull
    public final SideSheetBehavior sheet;
    public final int state;

    public SettleRunnable(@NonNull SideSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public final void run() {
        View sheetView = null;
        if (sheet.p != null) {
            sheetView = (View) sheet.p.get();
        }
        if (sheetView != null) {
            sheet.z(sheetView, state, false);
        }
    }
}
