package app.viewmodel

import ink.trantor.android.base.kv.FavAlbum
import ink.trantor.android.media.audio.AlbumEntity
import ink.trantor.coneplayer.MyApplication

/**
 * The albums of the library (songs grouped by album and album artist) and the pinned albums.
 */
class AlbumSongQuery {
    suspend fun loadAlbums(): List<AlbumEntity> {
        val pinned = loadFavorites().map { it.album to it.albumArtist }.toHashSet()
        return AlbumArtworkLoader().load().groupBy { it.album to (it.albumArtist ?: "") }.map { (key, songs) ->
            AlbumEntity(key.second, key.first, songs.size, songs.firstNotNullOfOrNull { it.date }).apply { isPined = key in pinned }
        }
    }

    /** Pinned albums that the library still holds. */
    suspend fun loadFavorites(): List<FavAlbum> {
        val albums = AlbumArtworkLoader().load().map { it.album to (it.albumArtist ?: "") }.toHashSet()
        return MyApplication.instance.getDatabase().favAlbumDao().getAll().filter { (it.album to it.albumArtist) in albums }
    }

    suspend fun query(album: String, albumArtist: String): AlbumEntity? =
        loadAlbums().firstOrNull { it.album == album && it.albumArtist == albumArtist }

    suspend fun count(): Int = loadAlbums().size
}
