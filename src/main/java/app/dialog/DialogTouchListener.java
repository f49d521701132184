/*
 * Handles each touch on the dialog window by rebuilding the content bounds from the stored insets
 * and the content view's position. A touch inside those bounds is left unhandled. A touch outside
 * is copied, relabelled and passed to the dialog's own onTouchEvent, and that result is returned.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

// Forwards touches that land outside the dialog content to the dialog as outside touches.
public final class DialogTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int insetLeft;
    public final int insetTop;
    public final int touchSlop;

    public DialogTouchListener(Dialog dialog, Rect insets) {
        this.dialog = dialog;
        this.insetLeft = insets.left;
        this.insetTop = insets.top;
        // Scaled window touch slop, used below to push the synthetic down event just past the
        // window edge.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        View decor = view.findViewById(16908290);
        // Inset plus view offset gives window coordinates; e.g. inset left 24, view left 0, width
        // 300 covers x 24 to 324.
        RectF dialogBounds = new RectF(
                this.insetLeft + decor.getLeft(),
                this.insetTop + decor.getTop(),
                this.insetLeft + decor.getLeft() + decor.getWidth(),
                this.insetTop + decor.getTop() + decor.getHeight()
        );
        if (dialogBounds.contains(e.getX(), e.getY())) return false;
        // Edits go to a copy so the original event passed on to the view stays unchanged.
        MotionEvent copy = MotionEvent.obtain(e);
        // Only action value 1 is relabelled as an outside touch; other actions keep their own
        // action on the copy.
        if (e.getAction() == 1) {
            copy.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Older platforms only dismiss on a down event placed outside the window
        if (Build.VERSION.SDK_INT < 28) {
            copy.setAction(MotionEvent.ACTION_DOWN);
            // With slop 16 the point becomes (-17, -17), one pixel beyond the slop outside the
            // top-left corner.
            copy.setLocation(-this.touchSlop - 1, -this.touchSlop - 1);
        }
        view.performClick();
        return dialog.onTouchEvent(copy);
    }
}
