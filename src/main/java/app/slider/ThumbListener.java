package app.slider;

/**
 * S is not referenced; the slider argument is always Slider2.
 */
public interface ThumbListener<S> {
	void onPositionChanged(Slider2 slider, float value, boolean fromUser);
}
