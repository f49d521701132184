/*
 * Looks up the audio stored for an album history entry and opens it in the player.
 */
package app.ui.library

import app.image.launchOnMain
import app.player.ui2.PlayerAction
import ink.trantor.android.media.audio.AlbumHistoryEntity
import app.viewmodel.LibrarySync
import ui.album2.AlbumActionLambda

class RecentAlbumLoader(
    private val fragment: MusicLibraryCache,
    private val entity: AlbumHistoryEntity
) {
    suspend fun load() {
        // If findHistory returns null, nothing is executed or shown.
        val audio = LibrarySync().findHistory(entity.storeKey) ?: return
        // The lookup runs in the suspend caller's context. The view model calls happen on the main
        // thread.
        fragment.launchOnMain {
            val transformer = fragment.artistViewModel
            transformer.execute(audio, AlbumActionLambda(1, fragment, audio))
            // Posted only after execute returns, inside the same main-thread block.
            fragment.audioListViewModel
                .dispatchAction(PlayerAction.ShowPlaybackPage)
        }
    }
}
