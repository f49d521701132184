package app.viewmodel

import com.google.gson.Gson
import ink.trantor.android.media.audio.AlbumHistoryEntity
import ink.trantor.coneplayer.MyApplication

/**
 * The listening history: the last place played in each list, saved under its storeKey.
 */
class LibrarySync {
    /** Newest first. */
    suspend fun getAlbumHistoryList(): List<AlbumHistoryEntity> =
        MyApplication.instance.getSettingsDao().roomKVDao.getStringsLike("album_history_%")
            .mapNotNull { runCatching { Gson().fromJson(it.value, AlbumHistoryEntity::class.java) }.getOrNull() }
            .sortedByDescending { it.updateTime }

    suspend fun findHistory(storeKey: String): AlbumHistoryEntity? {
        val json = MyApplication.instance.getSettingsDao().getString(storeKey, "")
        return runCatching { Gson().fromJson(json, AlbumHistoryEntity::class.java) }.getOrNull()
    }
}
