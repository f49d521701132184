package app.slider;

import com.google.android.material.slider.Slider;

/**
 * The material slider's change listener under the name its callers implement: a slider takes it
 * through addOnChangeListener, and each change reaches onPositionChanged.
 */
public interface ThumbListener extends Slider.OnChangeListener {
	void onPositionChanged(Slider slider, float value, boolean fromUser);

	@Override
	default void onValueChange(Slider slider, float value, boolean fromUser) {
		onPositionChanged(slider, value, fromUser);
	}
}
