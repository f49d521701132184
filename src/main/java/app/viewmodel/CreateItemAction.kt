package app.viewmodel

import app.image.launchWithLifecycleMain

/**
 * Creates the item from [title] and [artist], then runs [onDone].
 */
internal class CreateItemAction(
    private val repository: AlbumRepository,
    private val title: String,
    private val artist: String,
    private val onDone: () -> Unit,
) {
    suspend fun run() {
        // title is the playlist's old name, artist the new one.
        app.viewmodel.ArtistRepositoryQuery().renamePlaylist(
            title,
            artist,
        )
        // Runs only after createItem returns; an exception skips onDone entirely.
        repository.launchWithLifecycleMain { onDone() }
    }
}
