/*
 * Stores album settings as Gson JSON. On load, any pinned albums are moved into the
 * favourite-album table and the pin list is emptied. The next serialize then writes an empty pin
 * list, so the migration happens only once.
 */
package ink.trantor.coneplayer.store

import com.google.gson.Gson
import ink.trantor.android.base.IStore
import ink.trantor.android.base.kv.FavAlbum
import ink.trantor.coneplayer.MyApplication

data class AlbumSettingsStore(
    @Deprecated("废弃")
    var blockAlbumsString: MutableList<String> = mutableListOf(),
    @Deprecated("废弃")
    var pinAlbumsString: MutableList<String> = mutableListOf(),
) : IStore {
    override suspend fun deserialize(json: String) {
        // If parsing yields null, the current lists are kept as they are.
        Gson().fromJson(json, AlbumSettingsStore::class.java)?.let { albumSettings ->
            blockAlbumsString = albumSettings.blockAlbumsString
            pinAlbumsString = albumSettings.pinAlbumsString
        }
        // Move pinned albums into the favourites table, then drop them here
        if (pinAlbumsString.isNotEmpty()) {
            // Each pinned name becomes a favourite stamped with the current time and the
            // placeholder artist "unknown"; duplicate names are each passed to replaceAlbum.
            pinAlbumsString.forEach { MyApplication.AppComponents.getInstance().favAlbumDao.replaceAlbum(
                FavAlbum(album = it, albumArtist = "unknown", favTime = System.currentTimeMillis())
            ) }
            pinAlbumsString.clear()
        }
    }

    override suspend fun serialize(): String {
        return Gson().toJson(this)
    }

    companion object {
        const val KEY_ALBUM_SETTINGS = "key_album_settings"
    }
}
