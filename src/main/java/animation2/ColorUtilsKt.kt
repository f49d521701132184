/*
 * Helpers that derive ARGB colors: replacing the alpha, shifting every RGB channel with clamping,
 * or setting the HSL saturation or lightness, plus reading the theme's primary color.
 */
package animation2

import android.content.Context
import android.graphics.Color
import androidx.core.graphics.ColorUtils

fun withAlpha(color: Int, alpha: Int): Int {
    // A color of 0 comes back as 0 whatever alpha is asked for.
    if (color == 0) return color
    return Color.argb(
        alpha,
        Color.red(color),
        Color.green(color),
        Color.blue(color)
    )
}

fun offsetColor(
    color: Int,
    offset: Int
): Int {
    val alpha = Color.alpha(color)
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)
    return Color.argb(
        alpha,
        clampChannel(red, offset),
        clampChannel(green, offset),
        clampChannel(blue, offset)
    )
}

fun clampChannel(
    channel: Int,
    offset: Int
): Int {
    // Clamps to 0..255, e.g. 250 + 10 = 260 gives 255 and 5 - 20 gives 0.
    val adjusted = channel + offset
    return if (adjusted < 0) {
        0
    } else if (adjusted > 255) {
        255
    } else {
        adjusted
    }
}

fun withMutedSaturation(color: Int): Int {
    val hsl = FloatArray(size = 3)
    ColorUtils.colorToHSL(color, hsl)

    // Saturation becomes 0.7 whatever the input had; hue and lightness are kept.
    hsl[1] = 0.7f.coerceIn(0f, 1f)
    return ColorUtils.HSLToColor(hsl)
}

fun withLightness(
    lightness: Float,
    color: Int
): Int {
    val hsl = FloatArray(3)
    ColorUtils.colorToHSL(color, hsl)
    hsl[2] = lightness.coerceIn(0f, 1f)
    return ColorUtils.HSLToColor(hsl)
}

fun Context.getPrimaryColor(): Int {
    val typedArray = theme.obtainStyledAttributes(
        intArrayOf(
            android.R.attr.colorPrimary
        )
    )

    // Transparent is returned when the theme has no colorPrimary; the array must be recycled once
    // read.
    val color = typedArray.getColor(0, Color.TRANSPARENT)
    typedArray.recycle()
    return color
}

/**
 * JvmName keeps this from clashing with withAlpha(Int, Int), which compiles to the same JVM
 * signature; likewise for getPrimaryColor below.
 */
@JvmName("intWithAlpha") fun Int.withAlpha(alpha: Int): Int = withAlpha(this, alpha)

@JvmName("getContextPrimaryColor") fun getPrimaryColor(context: Context) = context.getPrimaryColor()
