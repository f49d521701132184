/*
 * Left-edge geometry for a side sheet. Offsets come from fields of the owning SideSheetBehavior,
 * and the sheet's left margin is the one read and written. Progress is linear between the hidden
 * and expanded offsets. Release decisions compare velocity and position against fixed thresholds.
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class LeftEdgeHelper extends EdgeHelper {
    @NonNull
    public final SideSheetBehavior<? extends View> sheet;

    public LeftEdgeHelper(@NonNull SideSheetBehavior<? extends View> sheet) {
        this.sheet = sheet;
    }

    @Override
    public final int getSideMargin(@NonNull ViewGroup.MarginLayoutParams params) {
        return params.leftMargin;
    }

    @Override
    public final int getExpandedMargin(@NonNull ViewGroup.MarginLayoutParams params) {
        return params.leftMargin;
    }

    @Override
    public final int getSwipeDirection() {
        // Left returns 1 and the right helper returns 0, so callers can tell the two edges apart
        // by this value.
        return 1;
    }

    @Override
    public final int getParentEdge(@NonNull CoordinatorLayout parent) {
        return parent.getLeft();
    }

    @Override
    public final int getHiddenOffset() {
        return -sheet.l - sheet.o;
    }

    @Override
    public final int getExpandedOffset() {
        // Clamped at 0 so the expanded offset is never negative.
        return Math.max(0, sheet.n_3 + sheet.o);
    }

    @Override
    public final int getCollapsedOffset() {
        return sheet.o;
    }

    @Override
    public final int getMinOffset() {
        return -sheet.l;
    }

    @Override
    public final <V extends View> int getViewOffset(@NonNull V view) {
        // Measured from the view's right edge, because a left sheet extends in from that side.
        return view.getRight() + sheet.o;
    }

    @Override
    public final float calculateProgress(int newLeft) {
        final float hideOffset = getHiddenOffset();
        // Linear map: newLeft at the hidden offset gives 0 and at the expanded offset gives 1.
        // Example: hidden -300, expanded 0 and newLeft -150 give 150/300 = 0.5. If the two offsets
        // are equal, the float division gives infinity or NaN instead of throwing.
        return (newLeft - hideOffset) / (getExpandedOffset() - hideOffset);
    }

    @Override
    public final boolean isSwipeOutward(float velocityX) {
        return velocityX > 0;
    }

    @Override
    public final boolean isPastMidpoint(@NonNull View sheet) {
        // Integer halving truncates. Example: expanded 0 and hidden -300 give a midpoint of 150,
        // so the check passes when the sheet's right edge is below 150.
        final int midpoint = (getExpandedOffset() - getHiddenOffset()) / 2;
        return sheet.getRight() < midpoint;
    }

    @Override
    public final boolean isFlingDominant(float velocityX, float velocityY) {
        // A fling counts only when horizontal speed beats vertical speed and its magnitude exceeds
        // 500.
        return Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 500;
    }

    @Override
    public final boolean isDraggedPastThreshold(@NonNull View sheet, float velocityX) {
        // Position the sheet edge would reach with the current velocity applied
        final float predictedPosition = Math.abs(sheet.getLeft() + (velocityX * this.sheet.k));
        // The absolute value is taken, so a predicted position more than half a pixel from zero on
        // either side passes.
        return predictedPosition > 0.5F;
    }

    @Override
    public final void applySideMargin(@NonNull ViewGroup.MarginLayoutParams params, int newLeft, int newRight) {
        // When newLeft is beyond sheet.m the margin is left as it was.
        if (newLeft > sheet.m) return;
        // The margin takes the right-edge argument, not newLeft.
        params.leftMargin = newRight;
    }

    @Override
    public final void setSideMargin(@NonNull ViewGroup.MarginLayoutParams params, int sideMargin) {
        params.leftMargin = sideMargin;
    }
}
