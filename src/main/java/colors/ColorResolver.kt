package colors

import graphics.plot.ColorScheme

/**
 * Turns a scheme colour into a colour int for drawing.
 */
object ColorResolver {
    @JvmStatic
    fun resolve(scheme: ColorScheme): Int = 0xFF000000.toInt() or scheme.rgb
}
