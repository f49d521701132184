/*
 * Copies an image from a content Uri into the app's files directory and returns the absolute path,
 * or null when the image can't be read. GIFs, and images that need no resizing, are streamed
 * unchanged through copyStreamToFile. Other images are measured, decoded, scaled down to the
 * screen width when they are wider, and written as JPEG by saveToFile. The ImageFiles object
 * exposes the two entry points as static methods.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

internal fun Context.cacheUriToFile(uri: Uri, fileName: String, reSize: Boolean): String? {
    val iStream = contentResolver.openInputStream(uri) ?: return null
    // GIFs and images that need no resizing are copied unchanged
    if (uri.toString().lowercase().contains(".gif") || !reSize) return copyStreamToFile(iStream, fileName)
    return BitmapFactory.Options().run {
        // read only the image size first
        inJustDecodeBounds = true
        // This bounds-only pass reads and closes the first stream, so the full decode below opens
        // the Uri a second time.
        iStream.use { BitmapFactory.decodeStream(it, null, this) }
        if (outWidth <= 0 || outHeight <= 0) null
        else {
            val name =
                resources.displayMetrics.widthPixels.let { scaleDiff ->
                    // images wider than the screen are scaled down to the screen width
                    val scale = if (outWidth > scaleDiff) scaleDiff / outWidth.toFloat() else 1f
                    // On a screen 1080 pixels wide, a 2160 by 1440 image gets scale 0.5 and is
                    // drawn into a 1080 by 720 RGB_565 bitmap. An image 800 pixels wide keeps
                    // scale 1 and is saved as decoded.
                    BitmapFactory.Options().run {
                        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, this) }?.let { bitmap ->
                            val bW = (outWidth * scale).toInt()
                            val bH = (outHeight * scale).toInt()
                            val bitmap1 = if (scale < 1f) Bitmap.createBitmap(bW, bH,
                                Bitmap.Config.RGB_565).also {
                                val scaleX = bW.toFloat() / bitmap.width
                                val scaleY = bH.toFloat() / bitmap.height
                                val matrix = Matrix()
                                matrix.setScale(scaleX, scaleY)
                                val canvas = Canvas(it)
                                canvas.drawBitmap(bitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
                            } else bitmap
                            val path = saveToFile(this@cacheUriToFile, bitmap1, fileName)
                            // When scale is 1, bitmap1 is the decoded bitmap itself, so the source
                            // is recycled separately only in the scaled case. The next line then
                            // recycles whichever bitmap was saved.
                            if (scale < 1f) bitmap.recycle()
                            bitmap1.recycle()
                            path
                        }
                    }
                }
            name
        }
    }
}

/**
 * Writes the stream to filesDir/fileName in 4096-byte chunks, replacing any existing file, and
 * closes both streams in finally. An IOException is printed and gives null instead of a path.
 */
internal fun Context.copyStreamToFile(stream: InputStream, fileName: String): String? {
    val f = File(filesDir, fileName)
    var oStream: FileOutputStream? = null
    try {
        oStream = FileOutputStream(f) //writing file
        val buffer = ByteArray(4096)
        var read = stream.read(buffer)
        while (read != -1) {
            oStream.write(buffer, 0, read)
            read = stream.read(buffer)
        }
        return f.absolutePath
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            stream.close()
            oStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return null
}

/**
 * Writes the bitmap as JPEG at quality 90 and returns the file's absolute path.
 */
private fun saveToFile(context: Context, bitmap: Bitmap, fileName: String): String {
    val file = File(context.filesDir, fileName)
    FileOutputStream(file).use { outputStream ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
    }
    return file.absolutePath
}

/** The file helpers above under the class name that callers use. */
object ImageFiles {
    @JvmStatic
    fun cacheUriToFile(context: Context, uri: Uri, fileName: String, reSize: Boolean) = context.cacheUriToFile(uri, fileName, reSize)

    @JvmStatic
    fun copyStreamToFile(context: Context, stream: InputStream, fileName: String) = context.copyStreamToFile(stream, fileName)
}
