/*
 * Supplies a float value computed from a Context; IndicatorFactory receives one alongside the
 * context.
 */
package app.layout;

import android.content.Context;

public interface DimensionProvider {
	float measure(Context context);
}
