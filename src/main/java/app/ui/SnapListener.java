/*
 * Calls the snap view's updateFromAnimation on each frame update of the dynamic animation, so the
 * view refreshes itself from its own state while the animation runs.
 */
package app.ui;

import androidx.dynamicanimation.animation.DynamicAnimation;

import ink.trantor.android.base.ui.SnapView;

public final class SnapListener implements DynamicAnimation.OnAnimationUpdateListener {
    final public SnapView snapView;
    public SnapListener(SnapView snapView) {
        super();
        this.snapView = snapView;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        int initialState = SnapView.INITIAL_STATE;
        this.snapView.updateFromAnimation();
    }

}
