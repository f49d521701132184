/*
 * Holds favourite music ids and favourite strings that are persisted as JSON with Gson, and
 * restores them in place by copying the fields of a freshly parsed instance into this one.
 */
package ink.trantor.coneplayer.store

import com.google.gson.Gson
import ink.trantor.android.base.IStore

@Deprecated("废弃")
data class FavouriteListStore(
    @Deprecated("废弃")
    var favouriteMusicList: MutableList<Long> = mutableListOf(),
    var favouriteList: MutableList<String> = mutableListOf()
) : IStore {
    override suspend fun deserialize(json: String) {
        val deserializeObj = Gson().fromJson(json, FavouriteListStore::class.java)
        // A null parse result, as from empty input, leaves both current lists unchanged.
        if (deserializeObj != null) {
            this.favouriteMusicList = deserializeObj.favouriteMusicList
            this.favouriteList = deserializeObj.favouriteList
        }
    }

    override suspend fun serialize(): String {
        return Gson().toJson(this)
    }

    companion object {
        const val KEY_FAVOURITE_LIST = "favourite_list"
    }
}
