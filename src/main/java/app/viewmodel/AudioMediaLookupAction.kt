package app.viewmodel

import G3.DispatchingCallback
import ink.trantor.coneplayer.MyApplication

/**
 * Looks up the audio entry for [mediaPath] and the playlist for [albumKey], updates the
 * stored metadata and passes `true` to [onResult] when any row changed.
 */
internal class AudioMediaLookupAction(
    private val repository: AlbumRepository,
    private val mediaPath: String,
    private val albumKey: String,
    private val onResult: DispatchingCallback,
) {
    suspend fun run() {
        val audioMedia = app.viewmodel.AlbumArtworkLoader().load(mediaPath)
        val playlist = MyApplication.getDatabase().playlistDao().getByAlbumKey(albumKey)
        // Without an audio entry onResult is never called, not even with false.
        if (audioMedia == null) return
        // A missing playlist still performs the update, using -1L as the id.
        val id = playlist?.playlistId ?: -1L
        val count = app.viewmodel.ArtistRepositoryQuery().updateAudio(
            id,
            audioMedia.title,
            audioMedia.artist,
            audioMedia.album,
        )
        // Zero changed rows yields no callback.
        if (count > 0) onResult(true)
    }
}
