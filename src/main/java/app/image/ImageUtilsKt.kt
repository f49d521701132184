/*
 * Decodes image bytes into a downsampled Bitmap, hands a bitmap to Palette for asynchronous color
 * extraction, and writes a view's rendered pixels into the shared image collection as a PNG.
 * decodeInBackground wraps decodeSampledBitmap: it decodes on the IO dispatcher and switches to
 * the main dispatcher only to deliver a non-null result. The other two functions stand alone.
 */
package app.image

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.palette.graphics.Palette
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun decodeSampledBitmap(max: Int, data: ByteArray?): Bitmap? {
    if (data == null) return null

    // Only the bounds are read first, so no pixel memory is allocated before the sample size is
    // known.
    val bounds = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    BitmapFactory.decodeByteArray(data, 0, data.size, bounds)

    val width = bounds.outWidth
    val height = bounds.outHeight
    // Undecodable data leaves outWidth and outHeight at -1, so it returns null here.
    if (width <= 0 || height <= 0) return null

    // Double the sample size until the sampled width drops below max.
    var sample = 1
    // Only the width is tested. For example, width 3000 with max 1000 tries 1500, then 750, and
    // gives inSampleSize 4.
    if (width > max) {
        var candidate = 2
        while (width / candidate >= max) {
            candidate *= 2
        }
        sample = candidate
    }

    // The bounds object is reused and switched to a full decode with the chosen sample size.
    val options = bounds.apply {
        inJustDecodeBounds = false
        inSampleSize = sample
    }

    return BitmapFactory.decodeByteArray(data, 0, data.size, options)
}

fun decodeInBackground(
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    byteArray: ByteArray,
    maxSize: Int,
    callback: (Bitmap) -> Unit
) {
    // The work runs in the lifecycle's scope, so it is cancelled with the lifecycle. A failed
    // decode leaves the callback uncalled.
    lifecycleCoroutineScope.launch {
        withContext(Dispatchers.IO) {
            decodeSampledBitmap(maxSize, byteArray)?.let {
                withContext(Dispatchers.Main) {
                    callback(it)
                }
            }
        }
    }
}

fun Bitmap.extractPalette(callback: (PaletteColorSet) -> Unit) {
    // The listener given to generate is an AlbumLoader built from the callback.
    Palette.from(this).generate(AlbumLoader(callback))
}

fun View.saveViewToGallery(
    path: String, displayName: String
) {
    // The view needs a nonzero width and height, because createBitmap rejects a zero dimension.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))

    val context = context
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "$displayName.png")
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        // RELATIVE_PATH exists only from Android Q, so older versions get no DCIM subfolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/$path")
        }
    }

    try {
        // A null URI means no row was created, so a toast is shown and nothing is written.
        val uri = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
        ) ?: return Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show()

        var outputStream: OutputStream? = null
        try {
            outputStream = context.contentResolver.openOutputStream(uri)
            if (outputStream != null) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    Toast.makeText(context, "已保存到相册", Toast.LENGTH_SHORT).show()
                } else {
                    outputStream.close()
                    // Deleting the inserted row keeps a failed compression from leaving an empty
                    // gallery entry.
                    context.contentResolver.delete(uri, null, null)
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            Toast.makeText(context, "保存失败: ${e.message}", Toast.LENGTH_SHORT).show()
        } finally {
            outputStream?.close()
        }

    } catch (e: Exception) {
        // Failures outside the inner block, such as a throwing insert, are only logged.
        e.printStackTrace()
    }
}
