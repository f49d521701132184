package app.viewmodel

import androidx.media3.common.MediaItem
import app.image.launchWithLifecycleMain
import app.player.getAlbum
import app.player.getNotFormatArtistName
import app.player.getTitle

class MediaItemSaver(
    private val item: MediaItem?,
    private val store: AlbumRepository,
    private val callback: (Boolean) -> Unit,
) {
    suspend fun save() {
        // A null item returns early, so the callback is never called.
        val mediaItem = item ?: return
        val favourite = app.viewmodel.ArtistRepositoryQuery().getPlaylist()
        // True when the song went in, false when it was there and came out.
        val result =
            app.viewmodel.ArtistRepositoryQuery().insertSong(
                favourite.id,
                mediaItem.getTitle(),
                mediaItem.getNotFormatArtistName(),
                mediaItem.getAlbum(),
                true,
            )
        // The callback receives the add result through the store's lifecycle launch.
        store.launchWithLifecycleMain { callback(result) }
    }
}
