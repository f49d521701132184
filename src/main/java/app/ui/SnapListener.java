package app.ui;

import ink.trantor.android.base.ui.SnapView;

public final class SnapListener implements animation.SnapAnimation.ValueListener {
    final public SnapView snapView;
    public SnapListener(SnapView snapView) {
        super();
        this.snapView = snapView;
    }

    @Override
    public final void onValue(float value) {
        int initialState = SnapView.INITIAL_STATE;
        this.snapView.updateFromAnimation();
    }

}
