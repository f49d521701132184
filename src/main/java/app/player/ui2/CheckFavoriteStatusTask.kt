package app.player.ui2

import androidx.media3.common.MediaItem
import app.image.launchOnMain
import app.player.getAlbum
import app.player.getNotFormatArtistName
import app.player.getTitle
import kotlin.coroutines.Continuation

class CheckFavoriteStatusTask(
    private val fragment: AudioPlaybackFragment,
    private val mediaItem: MediaItem,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = run()

    /**
     * Suspends for the favorite lookup by title, unformatted artist name and album, then hands the
     * result to updateLrcButton through launchOnMain on the fragment.
     */
    suspend fun run() {
        val isFavorite = app.viewmodel.ArtistRepositoryQuery().isFavorite(
            mediaItem.getTitle(),
            mediaItem.getNotFormatArtistName(),
            mediaItem.getAlbum()
        )
        launchOnMain(fragment) {
            fragment.updateLrcButton(isFavorite)
        }
    }
}
