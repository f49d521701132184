/*
 * Triggers a redraw on each DynamicAnimation update by calling the target renderer's invalidate
 * callback. The value and velocity passed in are not used.
 */
package app.lyrics.render;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class ProgressListenerImpl implements DynamicAnimation.OnAnimationUpdateListener {
    public final LyricLineRender target;

    public ProgressListenerImpl(LyricLineRender lyricRender) {
        this.target = lyricRender;
    }

    @Override
    public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        target.getInvalidate().invoke();
    }
}
