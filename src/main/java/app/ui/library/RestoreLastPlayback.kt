package app.ui.library

import app.image.launchOnMain
import ink.trantor.coneplayer.mediacontroller.MediaControlService

/**
 * State loads in the caller; restore and repeat mode then run via launchOnMain.
 */
suspend fun MusicLibraryCache.restoreLastPlayback() {
    val state = artistViewModel.loadLastPlayback()
    launchOnMain {
        audioListViewModel.setPlaybackState(state)
        // Set after the restore, so shuffle-repeat is the mode left in place.
        audioListViewModel.setPlayMode(MediaControlService.RepeatMode.RepeatAllWithShuffle)
    }
}
