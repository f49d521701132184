/*
 * Imports the given songs by id and reports the outcome on the main thread. scan() loads each id,
 * skips ids whose lookup returns null, and inserts the title, artist and album with the stored
 * timeout. It then invokes the callback with whether any insert succeeded, reloads the repository
 * in that case, and shows a short toast with the message and the count.
 */
package app.viewmodel

import android.widget.Toast
import app.image.launchWithLifecycleMain
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R

class DuplicateScanner(
    private val songIds: Array<String>,
    private val repository: AlbumRepository,
    private val timeout: Long,
    private val callback: (Boolean) -> Unit,
    private val message: String
) {
    suspend fun scan() {
        // Number of songs that were found and accepted by the query
        val count = songIds.fold(0) { acc, songId ->
            val entity = app.viewmodel.AlbumArtworkLoader().load(songId)
                ?: return@fold acc
            val title = entity.title
            val artist = entity.artist
            val album = entity.album
            val result = app.viewmodel.ArtistRepositoryQuery().insertSong(
                timeout, title, artist, album, false
            )
            // The count rises only when the insert reports success. For example, three ids where
            // one lookup is null and both inserts succeed give a count of 2.
            if (result) acc + 1 else acc
        }
        repository.launchWithLifecycleMain {
            if (count > 0) {
                callback(true)
                repository.reload()
            } else {
                callback(false)
            }
            Toast.makeText(
                MyApplication.GlobalPrefs.getInstance(),
                MyApplication.GlobalPrefs.getInstance().resources.getString(
                    R.string.keep_found_status, message, count
                ), 0
            ).show()
        }
    }
}
