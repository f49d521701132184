/*
 * Calls updateLayout on the slider whenever its view tree reports a scroll, in addition to layout
 * passes.
 */
package app.slider;

import android.view.ViewTreeObserver;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
	public final Slider2 slider;

	public ScrollChangedListener(Slider2 slider) {
		this.slider = slider;
	}

	@Override
	public final void onScrollChanged() {
		this.slider.updateLayout();
	}
}
