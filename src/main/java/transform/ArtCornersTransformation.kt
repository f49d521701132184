/*
 * Clips album art to a rounded rectangle whose top and bottom corner pairs are set apart, painting
 * it through a shader onto a pooled bitmap of the same size. The flag and radius pair also drives
 * the cache key, equality and hash.
 */
package transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the corners of album art by [radius] pixels: bit 1 of [corners] rounds the top corners,
 * bit 2 the bottom ones.
 */
class ArtCornersTransformation(private val corners: Int, private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // Example: corners = 1 and radius = 12 give top radii of 12 and bottom radii of 0, so only
        // the top corners round; corners = 3 rounds all four.
        val top = if (corners and 1 != 0) radius.toFloat() else 0f
        val bottom = if (corners and 2 != 0) radius.toFloat() else 0f
        val path = Path().apply {
            // The array holds x,y radii for top-left, top-right, bottom-right and bottom-left in
            // that order, so the first four values are the top pair.
            addRoundRect(
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom),
                Path.Direction.CW
            )
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        Canvas(result).drawPath(path, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("ArtCornersTransformation$corners/$radius".toByteArray())
    }

    override fun equals(other: Any?) =
        other is ArtCornersTransformation && other.corners == corners && other.radius == radius

    override fun hashCode() = 31 * corners + radius
}
