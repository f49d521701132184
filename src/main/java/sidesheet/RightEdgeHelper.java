/*
 * Right-edge geometry for a side sheet, mirroring the left helper. The hidden and collapsed
 * offsets both equal sheet.m. The expanded offset is measured back from there, and the sheet's
 * right margin is the one read and written. Progress runs from 0 at hidden to 1 at expanded.
 * Release checks use the same thresholds as the left side but with opposite signs.
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class RightEdgeHelper extends EdgeHelper {
    @NonNull
    public final SideSheetBehavior<? extends View> sheet;

    public RightEdgeHelper(@NonNull SideSheetBehavior<? extends View> sheet) {
        this.sheet = sheet;
    }

    @Override
    public final int getSideMargin(@NonNull ViewGroup.MarginLayoutParams params) {
        return params.rightMargin;
    }

    @Override
    public final int getExpandedMargin(@NonNull ViewGroup.MarginLayoutParams params) {
        return params.rightMargin;
    }

    @Override
    public final int getSwipeDirection() {
        return 0;
    }

    @Override
    public final int getParentEdge(@NonNull CoordinatorLayout parent) {
        return parent.getRight();
    }

    @Override
    public final int getHiddenOffset() {
        return sheet.m;
    }

    @Override
    public final int getExpandedOffset() {
        // Clamped at 0 so that a sheet wider than the space available still yields a non-negative
        // x.
        return Math.max(0, sheet.m - sheet.l - sheet.o);
    }

    @Override
    public final int getCollapsedOffset() {
        return sheet.m;
    }

    @Override
    public final int getMinOffset() {
        // On this side the minimum offset is the expanded offset itself, not a separate bound.
        return getExpandedOffset();
    }

    @Override
    public final <V extends View> int getViewOffset(@NonNull V view) {
        // Measured from the view's left edge, because a right sheet extends in from that side.
        return view.getLeft() - sheet.o;
    }

    @Override
    public final float calculateProgress(int newLeft) {
        final float hideOffset = getHiddenOffset();
        // Mirrored map: newLeft at the hidden offset gives 0 and at the expanded offset gives 1.
        // Example: hidden 1080, expanded 780 and newLeft 930 give 150/300 = 0.5. Equal offsets
        // make the float division yield infinity or NaN.
        return (hideOffset - newLeft) / (hideOffset - getExpandedOffset());
    }

    @Override
    public final boolean isSwipeOutward(float velocityX) {
        // Only negative velocity returns true, which is the reverse of the left helper.
        return velocityX < 0;
    }

    @Override
    public final boolean isPastMidpoint(@NonNull View sheet) {
        // Average of the two offsets. Example: hidden 1080 and expanded 780 give 930, and the
        // check passes when the sheet's left edge lies right of 930, nearer the hidden position.
        final int midpoint = (getHiddenOffset() + getExpandedOffset()) / 2;
        return sheet.getLeft() > midpoint;
    }

    @Override
    public final boolean isFlingDominant(float velocityX, float velocityY) {
        // Same rule as the left side: horizontal speed must exceed vertical speed and also exceed
        // 500.
        return Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 500;
    }

    @Override
    public final boolean isDraggedPastThreshold(@NonNull View sheet, float velocityX) {
        // Position the sheet edge would reach with the current velocity applied
        final float predictedPosition = Math.abs(sheet.getRight() + (velocityX * this.sheet.k));
        // Because of the absolute value, any prediction more than half a pixel from zero passes.
        return predictedPosition > 0.5F;
    }

    @Override
    public final void applySideMargin(@NonNull ViewGroup.MarginLayoutParams params, int newLeft, int newRight) {
        // When newLeft is beyond sheet.m the margin stays as it was, so the margin never goes
        // negative here.
        if (newLeft > sheet.m) return;
        // The margin is the gap from newLeft to sheet.m. Example: sheet.m 1080 and newLeft 900
        // give a margin of 180.
        params.rightMargin = sheet.m - newLeft;
    }

    @Override
    public final void setSideMargin(@NonNull ViewGroup.MarginLayoutParams params, int sideMargin) {
        params.rightMargin = sideMargin;
    }
}
