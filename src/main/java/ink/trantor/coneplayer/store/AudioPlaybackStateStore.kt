/*
 * Saves the player's queue, position, repeat mode, speed and list identity as JSON through
 * serialize and deserialize. The entity list is transient, so only track paths are written. On
 * load the scalar fields are copied back, and if no entities came back the queue is rebuilt by
 * looking each path up in the full audio table. The restored state can then become an album
 * history record for the current track.
 */
package ink.trantor.coneplayer.store

import com.google.gson.Gson
import ink.trantor.android.base.IStore
import ink.trantor.android.media.audio.AlbumHistoryEntity
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.MyApplication
import java.util.concurrent.CopyOnWriteArrayList
import app.image.UriUtils

data class AudioPlaybackStateStore(
    @Transient var audioList: MutableList<AudioMediaEntity> = CopyOnWriteArrayList(),
    var playbackIndex: Int = 0,
    var playbackPosition: Long = 0,
    var playWhenReady: Boolean = true,
    var repeatModeString: String = "RepeatAll",
    var listType: Int = -1,
    var listName: String = "",
    var speed: Float = 1F,
    var audioPathList: List<String> = emptyList(),
) : IStore {
    companion object {
        const val KEY_AUDIO_PLAYBACK_STATE = "key_audio_playback_state"
    }

    override suspend fun serialize(): String {
        // The path snapshot is refreshed on every save so the JSON mirrors the live queue while
        // the entities themselves stay out of it.
        audioPathList = audioList.map { entity -> entity.data }
        return Gson().toJson(this)
    }

    /**
     * 反序列化存储的播放器状态
     *
     * @param json 序列化后的JSON字符串
     */
    override suspend fun deserialize(json: String) {
        val data = Gson().fromJson(json, AudioPlaybackStateStore::class.java) ?: return
        audioList = data.audioList
        playbackIndex = data.playbackIndex
        playbackPosition = data.playbackPosition
        playWhenReady = data.playWhenReady
        repeatModeString = data.repeatModeString
        listType = data.listType
        listName = data.listName
        speed = data.speed

        val pathList = data.audioPathList
        // The queue is rebuilt only when paths were saved and the decoded entity list is empty;
        // otherwise the decoded state stands.
        if (pathList.isNullOrEmpty() || !audioList.isNullOrEmpty()) {
            return
        }
        // 序列化的Audio数据是精简后的, 所以需要根据List中的path来获取Audio信息
        val fullAudioList = MyApplication.getInstance().audioDao2().getAllAudio()
        // Paths missing from the library are dropped, so the list can shrink; playbackIndex is then
        // remapped onto the shrunk list.
        audioList = fullAudioList
            .associateBy { audio -> audio.data }
            .let { dirMap ->
                pathList.mapNotNull { path -> dirMap[path] }
            }
            .map { audio -> AudioMediaEntity.fromAudio(audio, false) }
            .toMutableList()
        if (playbackIndex in pathList.indices) {
            val keptPaths = audioList.map { audio -> audio.data }.toHashSet()
            if (pathList[playbackIndex] !in keptPaths) {
                playbackPosition = 0
            }
            // The new index counts the surviving paths before the old one. With paths [a,b,c,d],
            // index 2 and b missing, it becomes 1 and still points at c. If c itself were missing,
            // it lands on d and the position is reset. If nothing survived, the coercions give 0.
            playbackIndex = pathList.take(playbackIndex).count { path -> path in keptPaths }
                .coerceAtMost(audioList.lastIndex).coerceAtLeast(0)
        }
    }

    fun getAlbumHistoryEntity(): AlbumHistoryEntity? {
        // listType -1 is the default, so a state never tied to a list yields no history entry.
        if (audioList.isEmpty() || playbackIndex >= audioList.size || playbackIndex < 0 || listType == -1) {
            return null
        }
        return AlbumHistoryEntity(
            albumName = audioList[playbackIndex].album,
            artistName = audioList[playbackIndex].artist,
            albumArtist = audioList[playbackIndex].albumArtist ?: "",
            folderPath = UriUtils.parentPath(audioList[playbackIndex].data),
            browseFolderPath = listName,
            position = -1,
            title = audioList[playbackIndex].title,
            path = audioList[playbackIndex].data,
            progress = playbackPosition,
            type = listType,
            speed = speed,
            name = listName,
        )
    }
}
