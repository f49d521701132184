/*
 * Saves the player's current playlist as JSON in SharedPreferences. store reads every media item
 * on the main dispatcher and then writes from an IO coroutine. The write is skipped when the list
 * of media IDs hashes the same as the last saved list. playlistHash keeps that last hash between
 * calls.
 */
package app.playback

import android.annotation.SuppressLint
import android.content.Context
import android.provider.DocumentsContract
import android.util.Log
import androidx.media3.common.MediaItem
import app.image.launchOnIo
import app.player.SeekPreviousPlayer
import app.player.getAlbum
import app.player.getArtist
import app.player.getDataPath
import app.player.getNotFormatArtistName
import app.player.getTitle
import app.playback.base.BasePersister
import app.text.JobReplacingLambda
import ink.trantor.android.mediaplayer.MediaPlayerService
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONObject

class PlaybackPersister(
    val scope: MediaPlayerService,
    val context: MediaPlayerService
) : BasePersister() {


    @SuppressLint("UnsafeOptInUsageError")
    val store = JobReplacingLambda<SeekPreviousPlayer>(scope, Dispatchers.Main) { player ->
        val items = mutableListOf<MediaItem>()
        val playlistSize = player.mediaItemCount
        for (i in 0 until playlistSize) {
            items.add(player.getMediaItemAt(i))
        }
        launchOnIo(scope) {
            // Only media IDs are hashed, so metadata changes under the same IDs are not saved, and
            // two different lists with equal hashes would also skip the write.
            val hashCode = items.map { it.mediaId }.hashCode()
            if (hashCode == playlistHash) {
                // No change in playlist
                return@launchOnIo
            }
            playlistHash = hashCode
            val jsonArray = JSONArray()
            for (item in items) {
                val meta = JSONObject()
                meta.put(DocumentsContract.Document.COLUMN_DOCUMENT_ID, item.mediaId)
                // An item without a local configuration is stored with an empty uri.
                meta.put("uri", item.localConfiguration?.uri?.toString() ?: "")
                meta.put("title", item.getTitle())
                meta.put("artist", item.getArtist())
                meta.put("NOT_FORMAT_ARTIST_NAME", item.getNotFormatArtistName())
                meta.put("album", item.getAlbum())
                meta.put("_data", item.getDataPath())
                meta.put("isPersistMediaItem", true)
                jsonArray.put(meta)
            }
            val prefs = context.getSharedPreferences("MusicAppPrefs", Context.MODE_PRIVATE)
            with(prefs.edit()) {
                Log.d("servicePersist", "persistPlaylistAsync: items=${items.size}, json=$jsonArray")
                putString("SAVED_PLAYLIST", jsonArray.toString())
                apply()
            }
        }
    }
    /**
     * Starts at 0, while an empty list hashes to 1, so an empty playlist is still written on the
     * first call.
     */
    var playlistHash = 0
}
