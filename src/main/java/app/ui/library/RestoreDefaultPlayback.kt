package app.ui.library

import app.image.launchOnIo
import ink.trantor.coneplayer.mediacontroller.MediaControlService

suspend fun MusicLibraryCache.restoreDefaultPlayback() {
    // Default state loads here; restoring it and shuffle-repeat happen within launchOnIo.
    val state = artistViewModel.loadDefaultPlayback()
    launchOnIo {
        audioListViewModel.setPlaybackState(state)
        audioListViewModel.setPlayMode(MediaControlService.RepeatMode.RepeatAllWithShuffle)
    }
}
