/*
 * Static wrappers for two platform calls. One gets the accessibility timeout for content with text
 * and controls; the other sets mandatory system gesture insets on a WindowInsets builder.
 */
package app.slider;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityManager;

public final class AccessibilityCompat {
	public static int getRecommendedTimeout(AccessibilityManager manager) {
		final int originalTimeout = 10000;
		final int timeoutContentFlags = AccessibilityManager.FLAG_CONTENT_TEXT | AccessibilityManager.FLAG_CONTENT_CONTROLS;
		// Starts from 10 seconds; the manager may return a different timeout based on the user's
		// accessibility settings.
		return manager.getRecommendedTimeoutMillis(originalTimeout, timeoutContentFlags);
	}

	public static void setMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
		builder.setMandatorySystemGestureInsets(insets);
	}
}
