/*
 * On each animation frame, copies the animated value into every thumb of the slider as both its
 * progress and its target progress. It also stores an eased copy of that value, then redraws each
 * thumb and the slider.
 */
package app.slider;

import android.animation.ValueAnimator;

import app.animation.Easing;
import app.drawable.ThumbDrawable;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final Slider2 slider;

	public AnimationUpdateListener(Slider2 slider) {
		this.slider = slider;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		// The cast assumes a float animator; an animator of any other value type fails here.
		float animatedValue = (float) animation.getAnimatedValue();
		final Slider2 _this = this.slider;
		for (ThumbDrawable thumb : _this.thumbs) {
			thumb.progress = animatedValue;
			thumb.targetProgress = animatedValue;
			// Only easedProgress is shaped by the 0, 1, 0.19f, 1 easing; progress and
			// targetProgress keep the raw value.
			thumb.easedProgress = Easing.interpolate(0, 1, 0.19f, 1, animatedValue);
			thumb.invalidateSelf();
		}
		_this.postInvalidateOnAnimation();
	}
}
