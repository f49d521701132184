/*
 * Opens an audio file read-only, either from a path or through the content resolver for a URI,
 * passes its descriptor to TagLib and wraps the result in TagMetadata, with each read running
 * inside timed.
 */
package app.tags

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.ParcelFileDescriptor
import app.image.timed
import com.kyant.taglib.TagLib
import java.io.File

object TagFetcher {
    val handler =
        Handler(
            HandlerThread("WebDavTagFetcher").apply { start() }.looper,
        )

    /** Null when the file can't be opened or holds no audio that the tag reader knows. */
    fun readTags(
        file: File,
        includeArt: Boolean,
    ): AudioFileInfo? =
        timed { readMetadata(runCatching { ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY) }.getOrNull(), includeArt) }

    /**
     * Picture data is always requested here.
     */
    fun readTags(context: Context, uri: Uri): AudioFileInfo? =
        timed { readMetadata(runCatching { context.contentResolver.openFileDescriptor(uri, "r") }.getOrNull(), true) }

    /**
     * use closes the descriptor once TagLib returns; a descriptor that failed to open, or no
     * metadata, yields null.
     */
    private fun readMetadata(pfd: ParcelFileDescriptor?, includeArt: Boolean): AudioFileInfo? =
        pfd?.use { TagLib.getMetadata(it.fd, includeArt) }?.let { TagMetadata(it) }
}
