package app.ui.library

import app.image.launchOnMain
import ink.trantor.coneplayer.mediacontroller.MediaControlService

suspend fun MusicLibraryCache.restoreDefaultPlayback() {
    // Default state loads here; restoring it and shuffle-repeat happen within launchOnMain.
    val state = artistViewModel.loadDefaultPlayback()
    launchOnMain {
        audioListViewModel.setPlaybackState(state)
        audioListViewModel.setPlayMode(MediaControlService.RepeatMode.RepeatAllWithShuffle)
    }
}
