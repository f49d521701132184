/*
 * Holds the collection of playlists persisted as JSON with Gson, and restores it in place from a
 * freshly parsed instance while making sure every playlist has a non-null audioPathList.
 */
package ink.trantor.coneplayer.store

import com.google.gson.Gson
import ink.trantor.android.base.IStore

@Deprecated("废弃")
data class PlaybackListCollectionStore(
    @Deprecated("废弃")
    var playbackListCollection: MutableList<PlaybackList> = mutableListOf()
) : IStore {
    override suspend fun deserialize(json: String) {
        val deserializeObj = Gson().fromJson(json, PlaybackListCollectionStore::class.java)
        // When the parse result is null, as for empty input, the existing collection is kept as it
        // is.
        if (deserializeObj != null) {
            this.playbackListCollection = deserializeObj.playbackListCollection
            // Gson may leave the list null for entries saved without it
            for (playbackList in playbackListCollection) {
                if (playbackList.audioPathList == null) {
                    playbackList.audioPathList = mutableListOf()
                }
            }
        }
    }

    override suspend fun serialize(): String {
        return Gson().toJson(this)
    }

    companion object {
        const val KEY_PLAYBACK_LISTS = "playback_list_collection"
    }
}
