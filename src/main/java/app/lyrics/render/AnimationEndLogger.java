/*
 * Logs each DynamicAnimation end to the LyricRender debug tag, with whether it was canceled and
 * its final value and velocity.
 */
package app.lyrics.render;

import android.util.Log;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class AnimationEndLogger implements DynamicAnimation.OnAnimationEndListener {
    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        Log.d("LyricRender", "Animation ended: canceled=" + canceled + ", value=" + value + ", velocity=" + velocity);
    }
}
