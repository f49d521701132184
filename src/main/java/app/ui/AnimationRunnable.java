package app.ui;

import ink.trantor.android.base.ui.AnimatedShapesView;

// Redraws the view and reschedules itself while the animation is enabled.
public final class AnimationRunnable implements Runnable {
    public final AnimatedShapesView view;

    public AnimationRunnable(AnimatedShapesView view) {
        super();
        this.view = view;
    }

    /**
     * Rescheduling stops once animationEnabled is false, but that last run still invalidates once.
     */
    public final void run() {
        this.view.invalidate();
        if (this.view.animationEnabled) {
            this.view.postDelayed(this, (long) this.view.frameIntervalMs);
        }
    }
}
