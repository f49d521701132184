/*
 * Turns a request's size rules into a decode target. computeTargetSize resolves the requested
 * width and height against the source size and a maximum, then packs both into one Long. The
 * caller unpacks that Long and passes the two halves to computeScale, which returns a single scale
 * factor.
 */
package app.image2

import app.image.size.DimensionSpec
import app.image.size.Dimensions
import app.image.size.ScaleType

object ImageSizes {

    // returns width in upper 32 bits, height in lower 32 bits
    @JvmStatic
    fun computeTargetSize(
        width: Int,
        height: Int,
        size: Dimensions,
        scale: ScaleType,
        maxSize: Dimensions
    ): Long {
        var w = width
        var h = height
        if (size != Dimensions.ORIGINAL) {
            w = resolveDimension(size.width, scale)
            h = resolveDimension(size.height, scale)
        }
        w = when {
            // A sentinel from resolveDimension passes through unclamped, so an unspecified side
            // stays unspecified. A pixel side is capped: 2000 with a maximum of 1024 becomes 1024.
            maxSize.width is DimensionSpec.Pixels && w != Integer.MIN_VALUE && w != Integer.MAX_VALUE -> Math.min(
                w,
                maxSize.width.pixels
            )
            else -> w
        }
        h = when {
            maxSize.height is DimensionSpec.Pixels && h != Integer.MIN_VALUE && h != Integer.MAX_VALUE -> Math.min(
                h,
                maxSize.height.pixels
            )
            else -> h
        }
        // Masking h stops a negative height such as Integer.MIN_VALUE from sign-extending over the
        // width bits. For example, w=800 and h=600 pack to (800 shl 32) or 600.
        return ((w.toLong()) shl 32) or (h.toLong() and 0xFFFFFFFFL)
    }

    @JvmStatic
    fun computeScale(
        width: Int,
        height: Int,
        targetWidth: Int,
        targetHeight: Int,
        scale: ScaleType,
        maxSize: Dimensions
    ): Double {
        val widthRatio = targetWidth.toDouble() / width
        val heightRatio = targetHeight.toDouble() / height
        // For a 4000x3000 source and a 1000x1000 target, CROP picks max(0.25, 0.333) = 0.333 and
        // FIT picks 0.25. A sentinel side gives a huge negative or positive ratio, which that max
        // or min discards.
        var scale = when (scale) {
            ScaleType.CROP -> Math.max(widthRatio, heightRatio)
            ScaleType.FIT -> Math.min(widthRatio, heightRatio)
        }
        // The maxima are applied as ratios of the source size, so the scaled side stays at or
        // below the pixel maximum.
        if (maxSize.width is DimensionSpec.Pixels) {
            scale = Math.min(scale, (maxSize.width.pixels.toDouble() / width))
        }
        if (maxSize.height is DimensionSpec.Pixels) {
            scale = Math.min(scale, maxSize.height.pixels.toDouble() / height)
        }
        return scale
    }

    private fun resolveDimension(spec: DimensionSpec, scale: ScaleType): Int {
        return when {
            spec is DimensionSpec.Pixels -> spec.pixels
            scale == ScaleType.CROP -> Integer.MIN_VALUE
            scale == ScaleType.FIT -> Integer.MAX_VALUE
            else -> Integer.MIN_VALUE
        }
    }
}
