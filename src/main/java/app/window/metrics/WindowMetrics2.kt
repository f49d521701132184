/*
 * Holds a window's bounds together with the display density they were measured at, and compares by
 * value on both fields. The Rect constructor wraps the rect in WindowBounds, and toRect copies the
 * four edges back into a new Rect.
 */
package app.window.metrics

import android.graphics.Rect
import app.window.core.WindowBounds

class WindowMetrics2(
    val bounds: WindowBounds,
    val density: Float
)
{
    /**
     * @param [bounds] The window bounds.
     * @param [density] The display density for the [bounds].
     */
    constructor(bounds: Rect, density: Float) : this(WindowBounds(bounds), density)

    fun toRect(): Rect {
        return Rect(
            bounds.left, bounds.top,
            bounds.right, bounds.bottom
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass check keeps a subclass instance from equalling this class even when both
        // fields match.
        if (other !is WindowMetrics2 || javaClass != other.javaClass) return false
        if (bounds != other.bounds) return false
        return density == other.density
    }

    override fun hashCode(): Int {
        var result = bounds.hashCode()
        // Combines the two fields with the usual 31 multiplier, so objects that are equal on
        // bounds and density hash alike.
        result = 31 * result + density.hashCode()
        return result
    }

    override fun toString(): String {
        return "WindowMetrics(_bounds=$bounds, density=$density)"
    }
}
