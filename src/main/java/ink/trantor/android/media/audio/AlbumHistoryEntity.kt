package ink.trantor.android.media.audio

import com.google.gson.Gson
import ink.trantor.quickui.quickadapter.QuickItemData

/**
 * One play history entry: the list that was played (type 0 album, 1 artist, 2 folder, 3
 * playlist, 4 genre, named by name), the track and the position reached in it. It is stored as
 * JSON under storeKey, one entry per list.
 */
class AlbumHistoryEntity(
    val albumName: String,
    val artistName: String,
    val albumArtist: String,
    val folderPath: String,
    val browseFolderPath: String,
    position: Int,
    val title: String,
    val path: String,
    val progress: Long,
    val type: Int,
    val speed: Float,
    val name: String,
    val updateTime: Long = System.currentTimeMillis(),
) : BaseMediaEntity() {
    val album: String get() = albumName
    val artist: String get() = artistName
    val dir: String get() = browseFolderPath
    val genre: String get() = name
    val playbackListName: String get() = name
    val listName: String get() = name
    val listType: Int get() = type
    val audioTitle: String get() = title
    val audioPath: String get() = path

    /** Where playback resumes. */
    val position: Long get() = progress

    val storeKey: String get() = "album_history_${type}_$name"

    fun serialize(): String = Gson().toJson(this)

    override fun areItemsTheSame(newItem: QuickItemData): Boolean =
        newItem is AlbumHistoryEntity && newItem.storeKey == storeKey

    override fun areContentsTheSame(newItem: QuickItemData): Boolean =
        newItem is AlbumHistoryEntity && newItem.serialize() == serialize()
}
