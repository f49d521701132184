package app.lyrics.render;

import animation.PhysicsAnimation;

/**
 * Every value step requests a redraw; the value itself is ignored.
 */
public final class ProgressListenerImpl implements PhysicsAnimation.OnValueUpdateListener {
    public final LyricLineRender target;

    public ProgressListenerImpl(LyricLineRender lyricRender) {
        this.target = lyricRender;
    }

    @Override
    public void onValueChanged(float value) {
        target.invalidateCallback.invoke();
    }
}
