package app.viewmodel

import app.image.launchWithLifecycleIo
import app.playlist.dialog.OnDoneCallback

/**
 * Creates the item from [title] and [artist], then runs [onDone].
 */
internal class CreateItemAction(
    private val repository: AlbumRepository,
    private val title: String,
    private val artist: String,
    private val onDone: OnDoneCallback,
) {
    suspend fun run() {
        app.viewmodel.ArtistRepositoryQuery().createItem(
            title,
            artist,
        )
        // Runs only after createItem returns; an exception skips onDone entirely.
        repository.launchWithLifecycleIo { onDone() }
    }
}
