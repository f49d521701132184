/*
 * Holds color helpers: resolving theme colors, scaling and compositing alpha, testing lightness,
 * and registering configured listeners on an AlbumLoader. resolveColorAttr and resolveColorStyle
 * both get a TypedValue from MaterialAttributes and pass it to resolveTypedValue, which turns it
 * into a color int.
 */
package colors

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.google.android.material.resources.MaterialAttributes
import request.listener.AlbumLoader
import request.listener.RequestCallbacks
import request.listener.RequestListenerAdapter

/**
 * Builds RequestCallbacks, applies the caller's block to it, then wraps it in
 * RequestListenerAdapter before registering it.
 */
fun AlbumLoader.addConfiguredListener(block: RequestCallbacks.() -> Unit) = addListener(
    RequestListenerAdapter(
        RequestCallbacks(null)
            .apply(block)
    )
)

/**
 * Scales the color's existing alpha rather than replacing it, with integer division: an alpha of
 * 128 on an opaque color gives 128, and on a color whose alpha is 128 it gives 16384/255 = 64.
 */
fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / COLOR_CHANNEL_MAX)

/**
 * Returns fallback when the attribute cannot be resolved in this context's theme.
 */
fun Context.resolveColorAttr(@AttrRes attrRes: Int, @ColorInt fallback: Int): Int = MaterialAttributes.resolve(this, attrRes)
    ?.let { resolveTypedValue(it) }
    ?: fallback

/**
 * Unlike resolveColorAttr, this has no fallback for an unresolvable value.
 */
fun Context.resolveColorStyle(styleRes: Int, name: String): Int = resolveTypedValue(MaterialAttributes.resolveTypedValueOrThrow(this, styleRes, name))

@ColorInt
fun Context.resolveTypedValue(value: TypedValue): Int = if (value.resourceId != 0) {
    getColor(value.resourceId)
} else {
    value.data
}

/**
 * 0, which is transparent black, is never treated as light. White has luminance 1.0, which is
 * above 0.5, so it counts as light.
 */
fun Int.isLightColor(): Boolean = this != 0 && ColorUtils.calculateLuminance(this) > LIGHT_LUMINANCE_THRESHOLD

/**
 * The overlay's alpha is scaled by the alpha fraction before compositing: alpha 0.5 on an opaque
 * overlay gives Math.round(127.5) = 128.
 */
fun overlayColor(alpha: Float, @ColorInt background: Int, @ColorInt overlay: Int): Int = ColorUtils.compositeColors(
    foregroundPlus(alpha, overlay),
    background,
)

private fun foregroundPlus(alpha: Float, @ColorInt color: Int): Int = ColorUtils.setAlphaComponent(
    color,
    Math.round(alpha * Color.alpha(color)),
)

private const val COLOR_CHANNEL_MAX = 255
private const val LIGHT_LUMINANCE_THRESHOLD = 0.5
