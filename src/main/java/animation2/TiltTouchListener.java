/*
 * Touch listener that tilts a view toward the finger. The touch point is measured from the view's
 * center, normalized to -1..1 on each axis and scaled to at most 2 degrees of rotation. A press
 * animates into the tilt, moves set it directly, and release or cancel springs back to flat with
 * an overshoot. Every event is consumed by returning true.
 */
package animation2;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import kotlin.ranges.RangesKt;

public final class TiltTouchListener implements View.OnTouchListener {
    public TiltTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        float centerX = (float) view.getWidth() / 2.0f;
        final float centerY = (float) view.getHeight() / 2.0f;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels any running spring-back so it does not fight the new tilt.
                view.animate().cancel();
                // Example: width 200 gives centerX 100, and a touch at x 150 gives 0.5, so
                // rotationY is 1 degree. A touch outside the view clamps to -1 or 1.
                final float actionRotateX = RangesKt.coerceIn((event.getX() - centerX) / centerX, -1.0f, 1.0f);
                float downRotateY = RangesKt.coerceIn((event.getY() - centerY) / centerY, -1.0f, 1.0f);
                view.animate().rotationX(-downRotateY * 2.0f).rotationY(actionRotateX * 2.0f).setDuration(100L).start();
                return true;

            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL: {
                // The longer duration with OvershootInterpolator makes the view swing slightly
                // past flat before it settles.
                view.animate().rotationX(0.0f).rotationY(0.0f).setDuration(300L).setInterpolator(new OvershootInterpolator()).start();
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                final float moveRotateX = RangesKt.coerceIn((event.getX() - centerX) / centerX, -1.0f, 1.0f);
                float moveRotateY = RangesKt.coerceIn((event.getY() - centerY) / centerY, -1.0f, 1.0f);
                // Set directly rather than animated so the tilt follows the finger without lag.
                // The signs match the press branch, so a move continues from the pressed pose.
                view.setRotationX(-moveRotateY * 2.0f);
                view.setRotationY(moveRotateX * 2.0f);
                return true;
            }

            default:
                return true;
        }
    }
}
