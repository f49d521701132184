package app.window.core

import android.graphics.Rect

/**
 * The edges of a window in pixels. Bounds with the same edges are equal.
 */
class WindowBounds(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)

    fun width(): Int = right - left

    fun height(): Int = bottom - top

    override fun equals(other: Any?) =
        other is WindowBounds && left == other.left && top == other.top && right == other.right && bottom == other.bottom

    override fun hashCode() = ((left * 31 + top) * 31 + right) * 31 + bottom

    override fun toString() = "WindowBounds[$left, $top, $right, $bottom]"
}
