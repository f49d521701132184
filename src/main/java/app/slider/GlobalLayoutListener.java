/*
 * Calls updateLayout on the slider on every global layout pass of its view tree.
 */
package app.slider;

import android.view.ViewTreeObserver;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final Slider2 slider;

	public GlobalLayoutListener(Slider2 slider) {
		this.slider = slider;
	}

	@Override
	public final void onGlobalLayout() {
		this.slider.updateLayout();
	}
}
