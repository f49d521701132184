package thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import coil3.imageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.toBitmap
import java.io.File

/**
 * Album-art thumbnails by cache key: in memory, and as files under the app's cache folder so that
 * they outlive the process.
 */
object ThumbnailCache {
    private val memory = object : LruCache<String, Bitmap>(32 * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount
    }

    private fun file(context: Context, key: String) =
        File(File(context.cacheDir, "thumbnails"), Integer.toHexString(key.hashCode()) + "_" + key.length)

    fun getBitmap(context: Context, key: String): Bitmap? {
        memory.get(key)?.let { return it }
        val file = file(context, key)
        if (!file.exists()) return null
        return BitmapFactory.decodeFile(file.path)?.also { memory.put(key, it) }
    }

    /** Returns the cached thumbnail, or makes one with [create] and keeps it; null when none can be made. */
    inline fun getOrCreate(context: Context, key: String, create: () -> Bitmap?): Bitmap? {
        getBitmap(context, key)?.let { return it }
        val bitmap = create() ?: return null
        put(context, key, bitmap)
        return bitmap
    }

    fun put(context: Context, key: String, bitmap: Bitmap) {
        memory.put(key, bitmap)
        val file = file(context, key)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Loads the image at [url] through the app's image loader; null when it can't be had. */
    suspend fun load(context: Context, url: String): Bitmap? {
        getBitmap(context, url)?.let { return it }
        val result = context.imageLoader.execute(ImageRequest.Builder(context).data(url).build())
        val bitmap = (result as? SuccessResult)?.image?.toBitmap() ?: return null
        put(context, url, bitmap)
        return bitmap
    }
}
