/*
 * Abstract strategy that fits a side sheet to one screen edge. It decides which layout margin the
 * sheet owns and gives pixel offsets for the hidden, expanded and collapsed positions. It maps a
 * drag position to a progress fraction and decides from fling velocity and position whether the
 * sheet should settle. LeftEdgeHelper and RightEdgeHelper supply mirrored versions of these rules.
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class EdgeHelper {
    public abstract int getSideMargin(@NonNull ViewGroup.MarginLayoutParams params);

    public abstract int getExpandedMargin(@NonNull ViewGroup.MarginLayoutParams params);

    public abstract int getSwipeDirection();

    public abstract int getParentEdge(@NonNull CoordinatorLayout parent);

    public abstract int getHiddenOffset();

    public abstract int getExpandedOffset();

    public abstract int getCollapsedOffset();

    public abstract int getMinOffset();

    public abstract <V extends View> int getViewOffset(@NonNull V view);

    public abstract float calculateProgress(int newLeft);

    public abstract boolean isSwipeOutward(float velocityX);

    public abstract boolean isPastMidpoint(@NonNull View sheet);

    public abstract boolean isFlingDominant(float velocityX, float velocityY);

    public abstract boolean isDraggedPastThreshold(@NonNull View sheet, float velocityX);

    public abstract void applySideMargin(@NonNull ViewGroup.MarginLayoutParams params, int newLeft, int newRight);

    public abstract void setSideMargin(@NonNull ViewGroup.MarginLayoutParams params, int sideMargin);
}
