package app.viewmodel

import app.audio.query2.AudioEntity
import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import java.io.File

/**
 * The songs of the media database as the library lists show them, and the song files that stand
 * for an album, artist or folder cover.
 */
class AlbumArtworkLoader {
    private val audioDao get() = MyApplication.instance.audioDao2()

    /** Every scanned song. */
    suspend fun loadAll(): List<AudioMediaEntity> = audioDao.getAllAudio().map { AudioMediaEntity.fromAudio(it, true) }

    /**
     * The library: scanned songs outside hidden folders and not shorter than the duration filter
     * (seconds).
     */
    suspend fun load(): List<AudioMediaEntity> {
        val hidden = MyApplication.instance.getDatabase().blockDirDao().getAll().map { it.dir }.toHashSet()
        val minDuration = AppSettings.getPlayerStatusCode() * 1000L
        return loadAll().filter { it.duration >= minDuration && (File(it.data).parent ?: "") !in hidden }
    }

    suspend fun load(path: String): AudioMediaEntity? = queryByPath(path)?.let { AudioMediaEntity.fromAudio(it, false) }

    suspend fun queryByPath(path: String): AudioEntity? = audioDao.findByPath(path)

    /** The first song file of the album, whose artwork stands for the album. */
    suspend fun loadArtwork(album: String?, albumArtist: String?): String? =
        audioDao.getPathsByAlbum(album ?: "", albumArtist ?: "").firstOrNull()

    suspend fun loadArtistArtwork(artist: String): String? = load().firstOrNull { it.artist == artist }?.data

    suspend fun loadDirArtwork(dir: String): String? = audioDao.getTracksInDirectory(dir).firstOrNull()?.data

    suspend fun getGenreNames(): List<String> = audioDao.getGenres()

    /** The most played songs of the library with their total play time, most played first. */
    suspend fun loadTopSongs(): List<Pair<AudioMediaEntity, Long>> {
        val songs = load().associateBy { "${it.title}_${it.artist}_${it.album}" }
        return MyApplication.instance.getCacheDao().getTopTracksAll()
            .mapNotNull { top -> songs["${top.audioTitle}_${top.artist}_${top.albumTitle}"]?.let { it to top.totalPlayTime } }
    }

    /** Songs rated five stars in their tags. */
    /** The library songs of the favourites playlist. */
    suspend fun loadPlaylistPaths(): List<AudioMediaEntity> {
        val query = ArtistRepositoryQuery()
        val favourites = query.loadPlaylistSongs(query.getPlaylist().id).map { "${it.title}_${it.artist}_${it.album}" }.toHashSet()
        return load().filter { "${it.title}_${it.artist}_${it.album}" in favourites }
    }

    suspend fun loadFiveStarSongs(): List<AudioMediaEntity> = load().filter { it.rating == 5 }
}
