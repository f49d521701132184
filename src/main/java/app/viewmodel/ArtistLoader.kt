package app.viewmodel

import ink.trantor.android.media.audio.ArtistEntity
import ink.trantor.coneplayer.MyApplication

/**
 * The artists of the media database, each marked when it is pinned.
 */
class ArtistLoader {
    suspend fun load(): List<ArtistEntity> {
        val pinned = MyApplication.instance.getDatabase().favArtistDao().getAll().map { it.artist }.toHashSet()
        return MyApplication.instance.getArtistDao().getAll().map {
            ArtistEntity(it.name, it.songCount, it.albumCount).apply { isPin = it.name in pinned }
        }
    }

    suspend fun load(names: List<String>): List<ArtistEntity> = load().filter { it.artist in names }
}
