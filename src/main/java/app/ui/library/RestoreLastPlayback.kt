package app.ui.library

import app.image.launchOnIo
import ink.trantor.coneplayer.mediacontroller.MediaControlService

/**
 * State loads in the caller; restore and repeat mode then run via launchOnIo.
 */
suspend fun MusicLibraryCache.restoreLastPlayback() {
    val state = artistViewModel.loadLastPlayback()
    launchOnIo {
        audioListViewModel.setPlaybackState(state)
        // Set after the restore, so shuffle-repeat is the mode left in place.
        audioListViewModel.setPlayMode(MediaControlService.RepeatMode.RepeatAllWithShuffle)
    }
}
