/*
 * Loads an album cover from one of the album's audio files and shows it in the host's cover view
 * on the main thread.
 */
package app.media.functions

import app.image.launchOnMain
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import java.io.File

class LoadCoverBitmapAction(
    private val keyPair: Pair<String, String>,
    private val host: AudioListFragment
) {
    suspend fun run() {
        val dao = MyApplication.instance.audioDao2()
        val (album, artist) = keyPair

        // Takes the first path stored for this album and artist. With none, the current image
        // stays.
        val filePath = dao.getPathsByAlbum(album, artist).firstOrNull() ?: return
        val bitmap = ArtworkUtils.loadFileThumbnail(File(filePath), 800, true)

        if (bitmap != null) {
            host.launchOnMain {
                host.binding?.coverImage?.setImageBitmap(bitmap)
            }
        }
    }
}
