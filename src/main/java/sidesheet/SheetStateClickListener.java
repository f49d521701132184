/*
 * Action listener that passes its fixed state to the behavior's w method. It always reports the
 * click as handled by returning true.
 */
package sidesheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.sidesheet.SideSheetBehavior;

import action.ActionListener;

public final class SheetStateClickListener implements ActionListener {
    @NonNull
    public final SideSheetBehavior sheet;
    public final int state;

    public SheetStateClickListener(@NonNull SideSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public final boolean onActionClicked(View v) {
        sheet.w(state);
        return true;
    }
}
