/*
 * Builds a WindowMetrics2 from a Context and a DimensionProvider.
 */
package app.layout;

import android.content.Context;

import app.window.metrics.WindowMetrics2;

public interface IndicatorFactory {
	WindowMetrics2 create(Context context, DimensionProvider provider);
}
