/*
 * Stores the pinned-artist list as Gson JSON. On load, the pinned artists are moved into the
 * favourite-artist table and the list is cleared. The next serialize then persists an empty list.
 */
package ink.trantor.coneplayer.store

import com.google.gson.Gson
import ink.trantor.android.base.IStore
import ink.trantor.android.base.kv.FavArtist
import ink.trantor.coneplayer.MyApplication

data class ArtistSettingsStore(
    var pinArtist: MutableList<String> = mutableListOf()
) : IStore {
    override suspend fun deserialize(json: String) {
        Gson().fromJson(json, ArtistSettingsStore::class.java)?.let { artistSettings ->
            pinArtist = artistSettings.pinArtist
        }
        // Move pinned artists into the favourites table, then drop them here
        if (pinArtist.isNotEmpty()) {
            // One replace call is made per pinned name, each stamped with the current time.
            pinArtist.forEach { MyApplication.AppComponents.getInstance().favArtistDao.replace(
                FavArtist(artist = it, favTime = System.currentTimeMillis())
            ) }
            pinArtist.clear()
        }
    }

    override suspend fun serialize(): String {
        return Gson().toJson(this)
    }

    companion object {
        const val KEY_ARTIST_SETTINGS = "key_artist_settings"
    }
}
