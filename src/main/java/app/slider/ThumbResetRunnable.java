/*
 * Clears the slider's active thumb by setting its index to -1, then invalidates the slider so it
 * redraws.
 */
package app.slider;

public final class ThumbResetRunnable implements Runnable {
	public final Slider2 slider;

	public ThumbResetRunnable(Slider2 slider) {
		this.slider = slider;
	}

	@Override
	public final void run() {
		final Slider2 _this = this.slider;
		_this.setActiveThumbIndex(-1);
		_this.invalidate();
	}
}
