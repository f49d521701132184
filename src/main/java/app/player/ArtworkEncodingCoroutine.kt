/*
 * Turns the app icon drawable into a Base64 PNG string and stores it in the service's
 * artworkBase64. A BitmapDrawable's own bitmap is compressed directly. Any other drawable is first
 * drawn onto a new ARGB_8888 bitmap at its intrinsic size. A missing drawable stores an empty
 * string.
 */
package app.player

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.Base64

import ink.trantor.android.mediaplayer.MediaPlayerService
import ink.trantor.coneplayer.R

/**
 * 将应用图标编码为 Base64 PNG 字符串，保存到服务中。
 */
internal class ArtworkEncodingCoroutine(
    private val service: MediaPlayerService,
) {
    fun encodeArtwork() {
        val drawable = service.getDrawable(R.drawable.icon)
        val base64String =
            when (drawable) {
                // With no drawable, the service still gets a value, so readers of artworkBase64
                // see "" rather than a stale string.
                null -> ""
                is BitmapDrawable -> {
                    // NO_WRAP keeps the whole encoding on one line with no newline characters.
                    Base64.encodeToString(
                        run {
                            val bmp = drawable.bitmap
                            java.io.ByteArrayOutputStream().apply {
                                // PNG is lossless, so the quality value of 100 has no effect on
                                // the output.
                                bmp.compress(Bitmap.CompressFormat.PNG, 100, this)
                            }.toByteArray()
                        },
                        Base64.NO_WRAP,
                    )
                }

                else -> {
                    // Drawables without an intrinsic size report -1, and createBitmap rejects
                    // sizes below 1, so a 1×1 bitmap is used instead. For example, a drawable
                    // reporting -1 by 48 becomes a 1×48 image.
                    val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
                    val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
                    Base64.encodeToString(
                        run {
                            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(bmp)
                            // The bounds must match the canvas, or draw() would paint at whatever
                            // bounds the drawable already had.
                            drawable.setBounds(0, 0, canvas.width, canvas.height)
                            drawable.draw(canvas)
                            java.io.ByteArrayOutputStream().apply {
                                bmp.compress(Bitmap.CompressFormat.PNG, 100, this)
                            }.toByteArray()
                        },
                        Base64.NO_WRAP,
                    )
                }
            }
        service.artworkBase64 = base64String
    }
}
