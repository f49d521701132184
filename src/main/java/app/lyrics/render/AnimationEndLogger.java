package app.lyrics.render;

import android.util.Log;

import animation.PhysicsAnimation;

public final class AnimationEndLogger implements PhysicsAnimation.OnEndListener {
    @Override
    public void onAnimationEnd(PhysicsAnimation animation, boolean canceled, float value, float velocity) {
        // Only logs: the cancel flag, the final value and the velocity.
        Log.d("LyricRender", "Animation ended: canceled=" + canceled + ", value=" + value + ", velocity=" + velocity);
    }
}
