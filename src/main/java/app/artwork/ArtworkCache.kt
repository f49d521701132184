package app.artwork

import android.content.Context
import java.io.File

/** Cover art taken from a remote track's tags, kept in the cache folder under its URL. */
object ArtworkCache {
    private fun file(context: Context, url: String) = File(context.cacheDir, "artwork/${url.hashCode().toUInt()}")

    /** Null bytes (no cover read) drop what an earlier read kept for this URL. */
    fun saveEmbeddedArtwork(context: Context, bytes: ByteArray?, url: String) {
        val file = file(context, url)
        if (bytes == null) file.delete() else file.apply { parentFile?.mkdirs() }.writeBytes(bytes)
    }
}
