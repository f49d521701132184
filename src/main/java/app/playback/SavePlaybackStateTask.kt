package app.playback

import android.content.Context
import android.util.Log

/**
 * Saves the playback state of the current media item to SharedPreferences.
 *
 * @constructor Creates a SavePlaybackStateTask with the given mediaId and position.
 * @param mediaId The ID of the media item.
 * @param position The current playback position.
 * @param persister The PlaybackPersister instance to save the state.
 */
class SavePlaybackStateTask(
    private val mediaId: String,
    private val position: Long,
    private val persister: PlaybackPersister
) {
    operator fun invoke() {
        Log.d("servicePersist", "savePlaybackState: mediaId=${mediaId}, position: $position")
        // This must be the same preferences file PlaybackPersister writes, so the playlist and
        // last position are stored together.
        val prefs = persister.context.getSharedPreferences("MusicAppPrefs", Context.MODE_PRIVATE)
        // Both keys go into one editor, so they are applied together and never half-saved.
        with(prefs.edit()) {
            putString("LAST_MEDIA_ID",             mediaId)
            putLong(  "LAST_POSITION", position)
            apply()
        }
    }
}
