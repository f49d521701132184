package app.tags

import android.os.Handler
import android.os.HandlerThread
import app.image.timed
import java.io.File

object TagFetcher {
    /**
     * Posted work runs one message at a time on one background thread.
     */
    val handler =
        Handler(
            HandlerThread("WebDavTagFetcher").apply { start() }.looper,
        )

    fun readTags(
        file: File,
        isFolderLoading: Boolean,
    ): AudioFileInfo =
        timed { AlbumPlayTime(file, isFolderLoading) }
}
