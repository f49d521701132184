package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutFramesBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final FrameLayout centerFrame;

    /**
     * Takes centerFrame before rightFrame, unlike the field order. All three are FrameLayouts, so
     * swapping them still compiles and binds the wrong frame.
     */
    public LayoutFramesBinding(ConstraintLayout rootView, FrameLayout leftFrame,
                                FrameLayout centerFrame, FrameLayout rightFrame) {
        this.rootView = rootView;
        this.leftFrame = leftFrame;
        this.centerFrame = centerFrame;
        this.rightFrame = rightFrame;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
